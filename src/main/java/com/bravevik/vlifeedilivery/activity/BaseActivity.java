/*
 * Base for the app's screens. onCreate sets up the shared application object, a Handler that calls
 * back into the subclass's handleMessage, a loading dialog and registration with AppManager, and
 * onDestroy undoes them. A subclass calls checkAllNeedPermissions and overrides
 * permissionGrantedSuccess; the callback comes either at once or later through
 * onRequestPermissionsResult with the same request code. The optional load-failure view is looked
 * up again whenever content is set, and its clicks go to the subclass's onClick.
 */
package com.bravevik.vlifeedilivery.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bravevik.vlifeedilivery.AppManager;
import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.R;
import com.bravevik.vlifeedilivery.widget.Progressdiaolg;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：初始化Application和SharedPreferences、Handler、加载框、加载失败视图，
 * 动态权限申请，以及把界面加入AppManager的栈中
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, Handler.Callback {

	/**
	 * 保存账号、订单数量等信息的SharedPreferences文件名
	 */
	private static final String SP_NAME = "delivery_config";

	protected DeliveryApplication application;
	protected Handler handler;
	//进度条
	protected Progressdiaolg loadDialog;
	/**
	 * 加载失败视图：showView()显示，removeView()隐藏，点击后交给当前界面的onClick处理（id为R.id.linear_load）
	 */
	protected View linear_load;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (DeliveryApplication) getApplication();
		// 任何界面读取getSp()之前先设置好SharedPreferences
		if (application.getSp() == null) {
			application.setSp(getSharedPreferences(SP_NAME, MODE_PRIVATE));
		}
		// The activity itself is the callback, so messages sent to this handler reach the
		// subclass's handleMessage.
		handler = new Handler(this);
		loadDialog = new Progressdiaolg(this, "正在加载...");
		// Paired with removeActivity in onDestroy so AppManager lists only activities that are
		// still alive.
		AppManager.getAppManager().addActivity(this);
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	/**
	 * setContentView之后找到布局中的加载失败视图（布局中没有时为null）
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after every setContentView, so the field always matches the current layout; it is
		// null when the layout has no linear_load, which showView and removeView both allow for.
		linear_load = findViewById(R.id.linear_load);
		if (linear_load != null) {
			linear_load.setOnClickListener(this);
		}
	}

	/**
	 * 显示加载失败视图
	 */
	public void showView() {
		if (linear_load != null) {
			linear_load.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载失败视图
	 */
	public void removeView() {
		if (linear_load != null) {
			linear_load.setVisibility(View.GONE);
		}
	}

	/**
	 * 默认处理标题栏的返回按钮，子类覆盖时自行处理
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_back) {
			finish();
		}
	}

	/**
	 * 检查界面需要的权限（定位、电话、相机、存储），全部已授予时立即回调permissionGrantedSuccess，
	 * 否则向用户申请，全部允许后在onRequestPermissionsResult中回调
	 */
	public void checkAllNeedPermissions(int requestCode) {
		// Below Android 6.0 permissions are granted at install time, so the callback fires
		// straight away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			permissionGrantedSuccess(requestCode);
			return;
		}
		List<String> deniedList = new ArrayList<String>();
		for (String permission : getNeedPermissions()) {
			// Only permissions not yet granted are collected.
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				deniedList.add(permission);
			}
		}
		if (deniedList.isEmpty()) {
			permissionGrantedSuccess(requestCode);
		} else {
			// Only the missing permissions are requested; e.g. with camera and phone granted but
			// location refused, the dialog asks for the two location permissions plus any storage
			// permission still missing.
			requestPermissions(deniedList.toArray(new String[deniedList.size()]), requestCode);
		}
	}

	/**
	 * 需要的权限（都在清单中声明）
	 */
	private List<String> getNeedPermissions() {
		List<String> need = new ArrayList<String>();
		need.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
		need.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
		need.add(android.Manifest.permission.CALL_PHONE);
		need.add(android.Manifest.permission.CAMERA);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			// 13.0起不再有存储权限
			need.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
			need.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		return need;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, which the system can deliver when the request is interrupted,
		// counts as a refusal.
		boolean allGranted = grantResults.length > 0;
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				break;
			}
		}
		if (allGranted) {
			permissionGrantedSuccess(requestCode);
		} else {
			ToastUtil.show(this, "缺少必要的权限，请在设置中允许");
		}
	}

	/**
	 * 所需权限全部授予后回调，需要权限的界面覆盖此方法
	 */
	public void permissionGrantedSuccess(int requestCode) {
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed would leak its window, so it is
		// dismissed first.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
		// Drops pending messages and posted runnables so none of them reach a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
