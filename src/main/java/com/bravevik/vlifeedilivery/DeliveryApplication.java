/*
 * Holds app-wide state and startup work for the whole process. onCreate stores the instance for
 * getInstance, initializes JPush and records its registration id, configures Universal Image
 * Loader and builds shared display options, and starts LocationService. It installs the crash
 * handler only when isTest is false. Other code reads and writes session values through the
 * getters and setters: user id, business id, IsAgent, city, current Handler, SharedPreferences and
 * the cached LatLonBean. getUserId can also fall back to the stored "UserID" once setSp has
 * supplied preferences.
 */
package com.bravevik.vlifeedilivery;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bravevik.vlifeedilivery.bean.LatLonBean;
import com.bravevik.vlifeedilivery.exception.CrashHandlerException;
import com.bravevik.vlifeedilivery.service.LocationService;

public class DeliveryApplication extends Application {

	private Handler currentHandler;
	private int UserId;//用户id
	private int BusiId;//商家Id
	private int IsAgent;//能否抢单
	/**
	 * Stays null until onCreate runs, so getInstance returns null before then.
	 */
	private static DeliveryApplication mInstance = null;
	private String city;//城市名称
	private String RegistrationID;//极光推送id
	/**
	 * Null until setSp is called; while it is null, getUserId cannot fall back to stored
	 * preferences.
	 */
	private SharedPreferences sharedPreferences;
	private DisplayImageOptions options;
	//用于启动定位服务的Intent
	private Intent locationServiceIntent;
	//用于缓存定位数据
	private LatLonBean latLonBean;
	//调试模式
	public boolean isTest = true;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned before any other startup step, so getInstance already returns this application
		// during the rest of onCreate.
		mInstance = this;
		InitJPush();
		initImageLoader();
		startLocation();
		//捕获异常
		if(!isTest){
			// isTest defaults to true, so crash capture is skipped unless that flag is changed to
			// false.
			catchException();
		}
	}

	/**
	 * 开启定位服务
	 */
	private void startLocation() {
		//实例化intent
		locationServiceIntent = new Intent();
		locationServiceIntent.setClass(this, LocationService.class);
		//开启服务
		startService(locationServiceIntent);
	}


	/**
	 *  捕获程序崩溃日志
	 */
	private void catchException() {
		CrashHandlerException crashHandler = CrashHandlerException.getInstance();
		crashHandler.init(getApplicationContext());
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}


	private void initImageLoader() {

		// ImageLoader must be initialized before any display call, which is why this runs during
		// application startup.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);


		// Callers share these options through getOptions; the same default icon covers loading,
		// empty URI and failure.
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.default_icon)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_icon)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.default_icon)
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();

	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * 初始化极光推送
	 */
	private void InitJPush() {
           // init runs before getRegistrationID, which reads the id from the initialized SDK;
           // setRegistrationID can replace the value later.
           JPushInterface.init(this);
		RegistrationID = JPushInterface.getRegistrationID(getApplicationContext());
	}

	public int getIsAgent() {
		return IsAgent;
	}

	public void setIsAgent(int isAgent) {
		IsAgent = isAgent;
	}

	public int getUserId() {
		// A zero id is treated as unset: when preferences exist, the stored "UserID" is read with
		// a default of 0 and cached. For example, field 0 and stored 42 returns 42, and later
		// calls skip the lookup; if the stored value is also 0, every call reads preferences
		// again.
		if(UserId == 0 && sharedPreferences != null ){
			UserId = sharedPreferences.getInt("UserID",0);
		}

		return UserId;
	}

	public int getBusiId() {
		return BusiId;
	}

	public void setBusiId(int busiId) {
		BusiId = busiId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public static DeliveryApplication getInstance() {
		return mInstance;
	}
	public void setRegistrationID(String RegistrationID){
		this.RegistrationID = RegistrationID;
	}

	public String getRegistrationID() {
		return RegistrationID;
	}

	public Handler getCurrentHandler() {
		return currentHandler;
	}

	public void setCurrentHandler(Handler handler) {
		this.currentHandler = handler;
	}

	public SharedPreferences getSp() {
		return sharedPreferences;
	}

	public void setSp(SharedPreferences sp) {
		this.sharedPreferences = sp;
	}

	public LatLonBean getLatLonBean() {
		return latLonBean;
	}

	public void setLatLonBean(LatLonBean mLatLonBean) {
		this.latLonBean = mLatLonBean;
	}



}
