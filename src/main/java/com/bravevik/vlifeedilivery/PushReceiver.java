/*
 * Handles two push broadcasts from the JPush library. A custom message is passed on unchanged as
 * an app broadcast that carries its text under "content". An opened notification has its extra
 * JSON parsed into a NotificationBean, whose type, order id and errand flag are handed to
 * MainActivity. Every other action is ignored.
 */
package com.bravevik.vlifeedilivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.bean.NotificationBean;
import com.bravevik.vlifeedilivery.tools.JsonUtil;
import com.bravevik.vlifeedilivery.tools.LogUtil;

/**
 * 极光推送接收器：自定义消息是订单数量，打开的通知交给MainActivity
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			//自定义消息："新订单,待取货,配送中,已完成"
			Intent countIntent = new Intent("com.bravevik.vlifeedilivery.activity.MainActivity.OrderCount");
			countIntent.putExtra("content", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
			context.sendBroadcast(countIntent);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			NotificationBean bean = null;
			try {
				// A malformed or absent extra is only logged; bean stays null and the tap is
				// dropped below.
				bean = JsonUtil.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), NotificationBean.class);
			} catch (Exception e) {
				LogUtil.d("推送内容解析失败" + e);
			}
			if (bean == null) {
				return;
			}
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.putExtra("OrderType", bean.getType());
			mainIntent.putExtra("OrderId", bean.getOrderId());
			mainIntent.putExtra("IsErrand", bean.getIsErrand());
			// NEW_TASK is required because a receiver's context has no task of its own. SINGLE_TOP
			// lets a MainActivity already on top take the new intent instead of a second copy
			// being stacked.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(mainIntent);
		}
	}
}
