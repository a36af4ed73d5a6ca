/*
 * Shows an AMap navigation view and starts walking guidance from the last fix stored in the
 * application to the coordinates passed in the intent. The view follows the activity's lifecycle
 * calls, and the navigator is stopped and destroyed together with the activity.
 */
package com.bravevik.vlifeedilivery.activity;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

/**
 * 步行导航：从最近一次定位的位置导航到EndLat/EndLng
 */
public class NavigationActivity extends BaseActivity {

	private AMapNaviView mAMapNaviView;
	private AMapNavi mAMapNavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAMapNaviView = new AMapNaviView(this);
		setContentView(mAMapNaviView);
		mAMapNaviView.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		// Missing extras default to 0, so an intent without them navigates toward latitude 0,
		// longitude 0.
		double endLat = getIntent().getDoubleExtra("EndLat", 0);
		double endLng = getIntent().getDoubleExtra("EndLng", 0);
		LatLonBean latLonBean = application.getLatLonBean();
		// Without a stored fix there is no start point, so the screen closes.
		if (latLonBean == null) {
			ToastUtil.show(this, "定位失败，请稍后再开启导航");
			finish();
			return;
		}
		NaviLatLng start = new NaviLatLng(latLonBean.getLatitude(), latLonBean.getLongitude());
		NaviLatLng end = new NaviLatLng(endLat, endLng);
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		// Guidance starts only when the route request is accepted; otherwise the screen closes
		// with a toast.
		if (mAMapNavi.calculateWalkRoute(start, end)) {
			//1 实时导航
			mAMapNavi.startNavi(1);
		} else {
			ToastUtil.show(this, "路线规划失败");
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAMapNaviView.onDestroy();
		// Still null when initView returned early, before the navigator was obtained.
		if (mAMapNavi != null) {
			mAMapNavi.stopNavi();
			mAMapNavi.destroy();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
