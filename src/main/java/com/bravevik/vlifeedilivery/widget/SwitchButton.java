/*
 * A CompoundButton drawn entirely in onDraw as a pill-shaped track with a white knob, with no text
 * or button image. The checked state comes from the base class. setChecked forces a redraw so that
 * every change shows at once. onMeasure asks for 50x30dp plus padding unless the parent's spec
 * decides otherwise.
 */
package com.bravevik.vlifeedilivery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮（上班/下班）：圆角轨道，打开时绿色、关闭时灰色，圆形滑块在右/左；点击切换状态，
 * 状态变化通过 setOnCheckedChangeListener 通知。
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = 0xFF4CD964;
	private static final int COLOR_OFF = 0xFFDDDDDD;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private final float density;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		setClickable(true);
		setFocusable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps an EXACTLY spec as given and caps the wanted size by an AT_MOST spec.
		// At density 2 with no padding, the wanted size is 100x60px.
		int width = resolveSize((int) (50 * density) + getPaddingLeft()
				+ getPaddingRight(), widthMeasureSpec);
		int height = resolveSize((int) (30 * density) + getPaddingTop()
				+ getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// A click toggles through setChecked, so this redraw covers both taps and calls made from
		// code.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		// Draws nothing when the padding leaves no positive area.
		if (right <= left || height <= 0) {
			return;
		}
		// Half the height gives fully round ends; a 60px track has a radius of 30.
		float radius = height / 2;

		// 轨道
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		track.set(left, top, right, bottom);
		canvas.drawRoundRect(track, radius, radius, paint);

		// 滑块
		float inset = 2 * density;
		float knobRadius = radius - inset;
		// The knob's centre sits one radius in from the active end, so it is concentric with that
		// rounded end, and the 2dp inset leaves a ring of track colour around it.
		float cx = isChecked() ? right - radius : left + radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + radius, knobRadius, paint);
	}
}
