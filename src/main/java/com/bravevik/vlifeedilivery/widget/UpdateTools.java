/*
 * Checks for a newer build through the Pgyer update manager and, when one is reported, shows an
 * UpdateDialog with its release note and starts a download on confirm. The parsed release note and
 * download address sit in static fields shared across calls, and the listener reads them when it
 * builds the dialog.
 */
package com.bravevik.vlifeedilivery.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTools {
	
	/**
	 * Written only when the response code is "0"; otherwise the dialog shows and downloads with
	 * the values from an earlier response, or null.
	 */
	static String releaseNote = null;
	static String url = null;

	public static void update(final Activity context,final int coming) {
		// 蒲公英更新
		PgyUpdateManager.register(context, "YOUR_PGYER_APP_ID",
			new UpdateManagerListener() {
			@Override
			public void onUpdateAvailable(String result) {
				// releaseNote为最新版应用更新描述
				// downloadURL为最新版应用下载地址
				try {
					JSONObject jsonData = new JSONObject(result);
					String code = jsonData.getString("code");
					if ("0".equals(code)) {
						JSONObject jsonObject = jsonData.getJSONObject("data");
						releaseNote = jsonObject.getString("releaseNote");
						url = jsonObject.getString("downloadURL");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 代码自己控制弹框
				final UpdateDialog dialog = new UpdateDialog(context);
				final Button btn_cancel = dialog.getCancel();
				final TextView txt_title = dialog.getTxt_title();
				final Button btn_confirm = dialog.getConfirm();
				final TextView txt_msg = dialog.getTxt_msg();
				txt_title.setText("更新提示");
				txt_msg.setText("更新内容：" + "\n\n" + releaseNote);
				btn_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				btn_confirm.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						try {
							// The download starts only when the network check passes, any
							// exception from the check or the download start shows a failure
							// toast, and the dialog closes in every case.
							if(NetUtils.checkNetWorkStatus(context)){
								startDownloadTask(context, url);
							}else{
								ToastUtil.show(context, Constant.no_network);
							}
						} catch (Exception e) {
							ToastUtil.show(context, "下载失败！");
						}
						dialog.dismiss();
					}
				});
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				dialog.show();
			}

			@Override
			public void onNoUpdateAvailable() {
				// The up-to-date toast appears only when coming equals 2, so with any other value
				// a check that finds no update shows no message.
				if(coming == 02){
					ToastUtil.show(context, Constant.newVersion);
				}
			}
		});
	}
	
	public static void dialog(Context context, String result){
		
	}
}
