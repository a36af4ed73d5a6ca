/*
 * Ties each subclass's EventBus subscription to the fragment lifecycle, so order events arrive
 * only between onCreate and onDestroy. Every subclass must implement the public onEventMainThread
 * handler.
 */
package com.bravevik.vlifeedilivery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bravevik.vlifeedilivery.eventBusTools.OrderIdEvent;

import de.greenrobot.event.EventBus;

/**
 * 订单列表Fragment的基类：创建时注册EventBus，销毁时注销，
 * 子类在onEventMainThread中处理订单详情界面发出的订单事件
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering fails unless the subclass has a public onEvent handler, which the abstract
		// method guarantees.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops events reaching a destroyed fragment and
		// stops the bus holding on to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 订单状态改变事件（主线程），EventBus只会调用public的onEvent方法
	 */
	public abstract void onEventMainThread(OrderIdEvent event);
}
