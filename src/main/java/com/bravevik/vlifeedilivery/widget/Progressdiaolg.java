/*
 * A loading dialog whose layout is built entirely in code: a dark rounded panel holding an
 * indeterminate spinner above a single message line. The constructor builds the panel and keeps
 * the message TextView. setTitle later rewrites that TextView instead of a window title, so
 * callers can change the text while the dialog is showing.
 */
package com.bravevik.vlifeedilivery.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈加提示文字。setTitle 改的是显示出来的提示文字（如上传进度）。
 */
public class Progressdiaolg extends Dialog {

	private TextView txt_msg;

	public Progressdiaolg(Context context, String msg) {
		super(context);
		// Must run before setContentView, because a window feature requested after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// dp values are converted by truncation: at density 3.0 the padding is 60px and the
		// minimum width is 360px.
		int padding = (int) (20 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.setMinimumWidth((int) (120 * density));
		GradientDrawable background = new GradientDrawable();
		// Alpha 0xCC makes the black about 80% opaque, so the screen behind shows through faintly.
		background.setColor(0xCC000000);
		background.setCornerRadius(8 * density);
		layout.setBackground(background);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		txt_msg = new TextView(context);
		txt_msg.setTextColor(Color.WHITE);
		txt_msg.setTextSize(14);
		txt_msg.setGravity(Gravity.CENTER);
		txt_msg.setText(msg);
		LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		msgParams.topMargin = (int) (12 * density);
		layout.addView(txt_msg, msgParams);

		setContentView(layout);
		Window window = getWindow();
		// 只显示圆角的内容区域
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 修改显示的提示文字
	 */
	@Override
	public void setTitle(CharSequence title) {
		// The title bar was removed in the constructor, so this message line is the only place
		// where the text can appear.
		txt_msg.setText(title);
	}
}
