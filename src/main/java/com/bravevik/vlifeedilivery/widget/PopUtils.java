/*
 * Builds one standard PopupWindow around a given view, for callers to position and show
 * themselves.
 */
package com.bravevik.vlifeedilivery.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口
 */
public class PopUtils {

	/**
	 * 包含 view 的可获取焦点的 PopupWindow，宽度占满、高度自适应；
	 * 设置了背景，点击窗口外部或返回键会关闭它。
	 */
	public static PopupWindow getPopWindow(View view) {
		// The last argument makes the window focusable, which its content needs in order to take
		// key input, such as typing into an input field.
		PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		// 弹窗中有输入框（其他原因），软键盘弹出时调整窗口
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return popupWindow;
	}
}
