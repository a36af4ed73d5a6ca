/*
 * Builds a small confirm dialog in code: builder() creates the Dialog and all its views, the
 * setters fill them and return this for chaining, and show() displays it. Title and buttons start
 * hidden and appear only when set; the message always shows. Every setter and show dereference the
 * views and Dialog that builder() creates, so builder() must run first or they throw
 * NullPointerException.
 */
package com.bravevik.vlifeedilivery.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容和两个按钮。
 * new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).setNegativeButton(..).show();
 * 点击按钮先执行其监听，再关闭对话框。
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private TextView btn_neg;
	private TextView btn_pos;
	private View line_btn;
	private float density;

	public AlertDialog(Context context) {
		this.context = context;
		this.density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 创建对话框及其视图；标题、按钮在设置后才显示
	 */
	public AlertDialog builder() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		layout.setBackground(background);

		txt_title = new TextView(context);
		txt_title.setTextColor(Color.BLACK);
		txt_title.setTextSize(18);
		txt_title.setTypeface(Typeface.DEFAULT_BOLD);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setPadding(dp(15), dp(15), dp(15), 0);
		txt_title.setVisibility(View.GONE);
		layout.addView(txt_title, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		txt_msg = new TextView(context);
		txt_msg.setTextColor(Color.DKGRAY);
		txt_msg.setTextSize(16);
		txt_msg.setGravity(Gravity.CENTER);
		txt_msg.setPadding(dp(15), dp(15), dp(15), dp(15));
		layout.addView(txt_msg, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View line = new View(context);
		line.setBackgroundColor(Color.LTGRAY);
		layout.addView(line, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btn_neg = makeButton();
		// Both buttons take weight 1 at zero width, so a lone visible button fills the row, since
		// GONE views take no space.
		buttons.addView(btn_neg, new LinearLayout.LayoutParams(0, dp(45), 1));
		line_btn = new View(context);
		line_btn.setBackgroundColor(Color.LTGRAY);
		// The 1px divider between buttons stays hidden until setButton finds both visible.
		line_btn.setVisibility(View.GONE);
		buttons.addView(line_btn, new LinearLayout.LayoutParams(1,
				ViewGroup.LayoutParams.MATCH_PARENT));
		btn_pos = makeButton();
		buttons.addView(btn_pos, new LinearLayout.LayoutParams(0, dp(45), 1));
		layout.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Each builder() call makes a fresh Dialog and views, replacing the references the setters
		// act on.
		dialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		Window window = dialog.getWindow();
		// A transparent window background lets the rounded white layout show its corners; a
		// 1080px-wide screen gives a 918px-wide dialog.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 宽度为屏幕的 85%
		window.setLayout(
				(int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(btn_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btn_neg, text, listener);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Each call replaces the button's listener; a null listener still gets a button that just
	 * closes the dialog.
	 */
	private void setButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		// The check runs after each button is shown, so the divider turns on when the second of
		// the two is set; nothing here hides it again.
		if (btn_neg.getVisibility() == View.VISIBLE
				&& btn_pos.getVisibility() == View.VISIBLE) {
			line_btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Buttons start GONE so unset ones take no room.
	 */
	private TextView makeButton() {
		TextView button = new TextView(context);
		button.setTextColor(0xFF037BFF);
		button.setTextSize(16);
		button.setGravity(Gravity.CENTER);
		button.setClickable(true);
		button.setVisibility(View.GONE);
		return button;
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: density 1.5 makes dp(45) 67.5 +
	 * 0.5 = 68.
	 */
	private int dp(float value) {
		return (int) (value * density + 0.5f);
	}
}
