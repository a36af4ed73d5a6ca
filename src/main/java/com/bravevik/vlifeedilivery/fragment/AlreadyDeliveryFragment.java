/*
 * Shows a paged list of orders fetched through OrderListPresenter, with pull-to-refresh and
 * load-more on an XListView. onCreateView wires the view, presenter, adapter and coordinates, then
 * asks for page 1. Refresh goes back to page 1 and load-more moves one page on. The presenter
 * answers through loadDataSuccess, which replaces or extends mList, or through loadDataFail, which
 * steps the page back. Each of them first stops the list's spinners. The order total goes to a
 * listener held statically.
 */
package com.bravevik.vlifeedilivery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.Interface.onNaviOrderCountListener;
import com.bravevik.vlifeedilivery.Presenter.OrderListPresenter;
import com.bravevik.vlifeedilivery.PresenterView.OrderListView;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.activity.MainActivity;
import com.bravevik.vlifeedilivery.adapter.AleradyDeliveryAdapter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.eventBusTools.OrderIdEvent;
import com.bravevik.vlifeedilivery.listview.XListView;
import com.bravevik.vlifeedilivery.request.OrderListResp;
import com.bravevik.vlifeedilivery.widget.Progressdiaolg;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import java.util.ArrayList;

public class AlreadyDeliveryFragment extends BaseFragment implements Handler.Callback,XListView.IXListViewListener,OrderListView  {

	private View frag_dilivery;
	private XListView list_new_order;
	private MainActivity mActivity;
	private AleradyDeliveryAdapter adapter;
	private ArrayList<OrderBean> mList;
	private int mCurPage = 1;
	private int mAllCount;
	private double mLng;
	private double mLat;
	private int mAllPage;
	//进度条
	protected Progressdiaolg loadDialog;
	private OrderListPresenter orderListPresenter;
	/**
	 * This field is static, so the listener from the most recent getInstance call serves every
	 * instance. loadDataSuccess calls it without a null check, so getInstance must run before any
	 * load completes.
	 */
	private static onNaviOrderCountListener onNaviOrderCountListener;

	private Handler handler;
	private DeliveryApplication application;
	
	public static AlreadyDeliveryFragment getInstance(onNaviOrderCountListener naviOrderCountListener) {
		AlreadyDeliveryFragment alreadyDeliveryFragment = new AlreadyDeliveryFragment();
		onNaviOrderCountListener = naviOrderCountListener;
		return alreadyDeliveryFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity makes this cast throw
		// ClassCastException.
		mActivity = (MainActivity) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		frag_dilivery = LayoutInflater.from(mActivity).inflate(
				R.layout.frag_dilivery, null);
		if(application ==null){
			application = DeliveryApplication.getInstance();
		}

		// The handler is made once per fragment and registered as the application's current
		// handler. handleMessage returns true, so messages sent to it are consumed with no other
		// effect.
		if (handler == null) {
			handler = new Handler(this);
			application.setCurrentHandler(handler);
		}
		orderListPresenter=new OrderListPresenter(this);
		// A new list on each view creation starts paging again from page 1.
		mCurPage = 1;
		mList = new ArrayList<OrderBean>();
		// init must run first, because initialData sets the adapter on the list that init looks
		// up. Both must come before getList, whose callbacks use the list, adapter and dialog.
		init();
		initialData();
		getList(mCurPage);
		
		
		return frag_dilivery;
	}

	private void init() {

		list_new_order = (XListView) frag_dilivery
				.findViewById(R.id.list_new_order);
		loadDialog = new Progressdiaolg(mActivity, "正在加载...");
		list_new_order.setScroll(false);
		list_new_order.setPullLoadEnable(true);
		list_new_order.setXListViewListener(this);
	}

	private void initialData() {
		// mLat and mLng are read only here, so a location stored after onCreateView is not used
		// until the view is created again; with no location they keep 0.0 on first use.
		LatLonBean latLonBean=application.getLatLonBean();
		if(latLonBean!=null){
			 mLat=latLonBean.getLatitude();
			 mLng=latLonBean.getLongitude();
		}
		adapter = new AleradyDeliveryAdapter(mActivity, mList);
		list_new_order.setAdapter(adapter);
	}
	public void getList(int curpage){
		orderListPresenter.loadData(application.getBusiId(),application.getIsAgent(),10,4,mLat,mLng,curpage);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// The Handler is bound to the calling thread's looper and fires after one second. Setting
		// mCurPage to 1 makes loadDataSuccess replace the list rather than append to it.
		new Handler() {
			public void handleMessage(android.os.Message msg) {
				mCurPage=1;
				getList(mCurPage);
			};
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore() {
		// mAllPage is 0 until the first success, so load-more before then only shows the
		// no-more-data toast. With mAllPage 3, the first two load-mores fetch pages 2 and 3, and
		// the third stops.
		if(mCurPage>=mAllPage) {
			list_new_order.stopLoadMore();
			ToastUtil.show(mActivity, "没有更多数据！");
		}else {
			new Handler() {
				public void handleMessage(android.os.Message msg) {
					// Bumped before the request; loadDataFail steps it back, so a failed page is
					// asked for again on the next load-more.
					mCurPage++;
					getList(mCurPage);
				};
			}.sendEmptyMessageDelayed(0, 500);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		return true;
	}
	/**
	 * 收到 1003 事件时从列表中移除对应订单
	 */
	@Override
	public void onEventMainThread(OrderIdEvent event) {
		if (event.getRespCode() == 1003) {
			String orderId=event.getOrderId();
			// Only the first entry with a matching id is removed. The adapter is notified even
			// when nothing matched, and mAllCount is left unchanged.
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).getOrderId().equals(orderId)) {
					mList.remove(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadDataSuccess(OrderListResp orderListResp) {
		list_new_order.stopLoadMore();
		list_new_order.stopRefresh();
		
		mAllCount = orderListResp.getAllCount();
		// getAllCur supplies the page count that onLoadMore compares against mCurPage.
		mAllPage = orderListResp.getAllCur();
		onNaviOrderCountListener.RefreshonSuccess(3,orderListResp.getAllCount());
		if(orderListResp.getOrderList() == null){
			// 第1页没有数据时清空列表，避免显示已被处理的订单
			if (mCurPage == 1) {
				mList.clear();
			}
			ToastUtil.show(mActivity, "暂无数据！");
		}else{
			ArrayList<OrderBean> addList = orderListResp.getOrderList();
			// Page 1 replaces the list and later pages append to it: a page-1 answer of 5 orders
			// leaves 5 entries, and a page-2 answer of 5 then makes 10.
			if (mCurPage == 1) {
				mList.clear();
			}
			mList.addAll(addList);
		}
		
		if(adapter == null){
			adapter = new AleradyDeliveryAdapter(mActivity, mList);
			list_new_order.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void loadDataFail(ErrorMsgBean errorMsgBean) {
		list_new_order.stopLoadMore();
		list_new_order.stopRefresh();
		// A failed page 1 stays at 1, and in every failure the list keeps its current entries.
		if (mCurPage > 1) {
			mCurPage--;
		}
		ToastUtil.show(mActivity, errorMsgBean.getErrorMsg());
	}

	@Override
	public void showOrderListProgress() {
		loadDialog.show();
	}

	@Override
	public void hideOrderListProgress() {
		loadDialog.cancel();
	}

}
