/*
 * An EditText that puts a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when a touch is released over that slot. init chooses the
 * icon once and hides it. The text watcher and onFocusChanged then both decide visibility through
 * setClearIconVisible, which swaps only the right slot. onTouchEvent hit-tests the padding band
 * that the icon occupies.
 */
package com.bravevik.vlifeedilivery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除图标的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * 布局中设置了 drawableRight 时用它作图标，否则用代码画的灰色圆形叉号。
 */
public class ClearEditText extends EditText {

	/**
	 * Kept even while hidden, so it can be put back into slot 2 without being rebuilt; its bounds
	 * are set once in init.
	 */
	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Index 2 is the right drawable. It must be read here, before setClearIconVisible(false)
		// empties that slot.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			// 18dp converted to pixels and rounded to nearest: at density 2.0, 18*2+0.5 = 36.5,
			// which the cast turns into 36.
			int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
			ShapeDrawable drawable = new ShapeDrawable(new ClearShape());
			drawable.getPaint().setAntiAlias(true);
			drawable.setIntrinsicWidth(size);
			drawable.setIntrinsicHeight(size);
			mClearDrawable = drawable;
		}
		// setCompoundDrawables draws each drawable with the bounds it already has, so the bounds
		// must be set here or the icon has no size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Uses the new text length, so deleting the last character hides the icon and
				// typing the first one shows it, but only while focused.
				setClearIconVisible(hasFocus() && s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus always hides the icon; gaining focus shows it only when there is text.
		setClearIconVisible(focused && length() > 0);
	}

	/**
	 * 手指在清除图标上抬起时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				&& getCompoundDrawables()[2] != null) {
			// The icon band lies between the right edge of the text area (the total right padding
			// includes the drawable) and the plain right padding. With width 300, total right
			// padding 60 and padding 10, an x strictly between 240 and 290 clears the text.
			boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchIcon) {
				setText("");
			}
		}
		// The event is still passed on, so normal focus and cursor handling go on after a clear.
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = visible ? mClearDrawable : null;
		// Skipping the call when the slot already holds the wanted drawable avoids re-setting the
		// drawables on every keystroke.
		if (drawables[2] != right) {
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	/**
	 * 灰色圆形加白色叉号
	 */
	private static class ClearShape extends Shape {
		@Override
		public void draw(Canvas canvas, Paint paint) {
			float cx = getWidth() / 2;
			float cy = getHeight() / 2;
			// The circle fills the shorter side. For a 36px icon, r is 18, the cross arms reach d
			// = 7.2 from the centre, and the strokes are 3.6px wide.
			float r = Math.min(getWidth(), getHeight()) / 2;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFFBBBBBB);
			canvas.drawCircle(cx, cy, r, paint);
			float d = r * 0.4f;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(r / 5);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(Color.WHITE);
			canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
			canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
		}
	}
}
