/*
 * Shows a store's name and address with its location on an AMap map, and lets the user call the
 * store. The address, name and phone arrive as intent extras. The address is geocoded
 * asynchronously, and the callback centres the camera and adds a marker at the first result. The
 * MapView's lifecycle is forwarded from the activity's own onCreate, onResume, onPause and
 * onDestroy.
 */
package com.bravevik.vlifeedilivery.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

/**
 * 
 * @ClassName: LocationActivity
 * @Description: 地图页
 * 
 */
public class LocationActivity extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener{

	private TextView txt_name;
	private TextView txt_address;
	private ImageView img_phone;
	private String mLocation;
	private String mStoreName;
	private String mTel;
	// 初始化地图控制器对象
	private AMap aMap;
	private LatLng latLng;
	// 获取地图控件引用
	private MapView map_view;
	// 地理编码搜索对象
	private GeocodeSearch geocoderSearch;
	private Marker mGeoMarker;
	private ImageView img_back;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		//获取地图控件引用
        map_view = (MapView)findViewById(R.id.map_view);
        //在activity执行onCreate时执行map.onCreate()，实现地图生命周期管理
        map_view.onCreate(savedInstanceState);
		// Order matters: initView needs map_view, which is assigned above. initialData uses
		// img_phone from initView. inflateView and startGeocodeSearch read the extras that
		// initialData loads.
		initView();
		initialData();
		inflateView();
		startGeocodeSearch();
		
	}

	private void startGeocodeSearch() {
		//通过getFromLocationName()方法获取经纬度
		if (!StringUtils.isBlank(mLocation)) {
			geocoderSearch = new GeocodeSearch(this);
	        geocoderSearch.setOnGeocodeSearchListener(this);
			GeocodeQuery query = new GeocodeQuery(mLocation, "");
			geocoderSearch.getFromLocationNameAsyn(query);
		}
	}

	@Override
	protected void initView() {
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_address = (TextView) findViewById(R.id.txt_address);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		aMap = map_view.getMap();
	}

	private void initialData() {
		Intent intent = getIntent();
		mLocation = intent.getStringExtra("location");
		mStoreName = intent.getStringExtra("storename");
		mTel = intent.getStringExtra("tel");
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		img_phone.setOnClickListener(this);
		
	}

	private void inflateView() {
		// String concatenation turns a missing extra into the text "null" instead of failing.
		txt_name.setText(""+mStoreName);
		txt_address.setText(""+mLocation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_phone:
			if (!StringUtils.isBlank(mTel)) {
				// Places the call directly when CALL_PHONE is granted; otherwise it uses
				// ACTION_DIAL, which opens the dialer with the number filled in and needs no
				// permission. For tel "12345" the URI is "tel:12345".
				Intent tel_intent = new Intent(checkSelfPermission(android.Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:"+mTel));
				startActivity(tel_intent);	
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// No messages are handled here.
		return false;
	}
	
	/**
	 * 根据地址获取地理编码的回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 返回1000表示成功，其他表示失败
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used, even when the query returns several addresses.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);//通常只有一个，用索引值获取
				// 解析result获取结果,转化为LaLng对象
				LatLonPoint latLonPoint = address.getLatLonPoint();
				latLng = new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
				// The camera animates to zoom level 15, centred on the geocoded point.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
				// An anchor of (0.5, 0.5) centres the icon on the point. Hue 240 selects the blue
				// default marker.
				mGeoMarker = aMap.addMarker(new MarkerOptions()
						.anchor(0.5f, 0.5f)
						.icon(BitmapDescriptorFactory
								.defaultMarker(240.0f))
						.position(latLng));
				mGeoMarker.setTitle(""+mLocation);
			} else {
				ToastUtil.show(this, "对不起，没有搜索到相关数据！");
			}
		} else {
			// Any result code other than success ends here, with no marker and an unchanged
			// camera.
			ToastUtil.show(getApplicationContext(), "位置有误");
		}
	}
	/**
	 * 根据经纬度获取地理名称的回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
	}
	
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行map.onResume ()，实现地图生命周期管理
        map_view.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
         map_view.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        map_view.onDestroy();
    }
    
}
