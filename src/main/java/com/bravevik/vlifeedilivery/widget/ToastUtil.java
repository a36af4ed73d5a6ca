/*
 * Shows short toasts, either on a given Context or on the application instance.
 */
package com.bravevik.vlifeedilivery.widget;

import android.content.Context;
import android.widget.Toast;

import com.bravevik.vlifeedilivery.DeliveryApplication;

/**
 * 吐司提示
 */
public class ToastUtil {

	/**
	 * 使用 Application 的 Context 显示，可在没有 Activity 的地方调用（主线程）
	 */
	public static void show(String msg) {
		show(DeliveryApplication.getInstance(), msg);
	}

	public static void show(Context context, String msg) {
		// The duration is always LENGTH_SHORT; a longer toast needs Toast directly.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
