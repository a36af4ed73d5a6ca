/*
 * Gives subclasses a TakePhoto helper created on first use and forwards onCreate, saved state and
 * activity results to it, so a photo flow survives the activity being recreated. Results come back
 * through the three take callbacks, which do nothing here until a subclass overrides them.
 */
package com.bravevik.vlifeedilivery.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * 需要拍照或从相册选图的界面的基类：持有TakePhoto并把界面的生命周期和返回结果交给它，
 * 子类覆盖takeSuccess/takeFail/takeCancel处理结果
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

	private TakePhoto takePhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the base setup so the helper can restore what onSaveInstanceState stored
		// before any photo is taken.
		getTakePhoto().onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取TakePhoto实例
	 */
	public TakePhoto getTakePhoto() {
		// The activity is both the helper's host and its result listener.
		if (takePhoto == null) {
			takePhoto = new TakePhotoImpl(this, this);
		}
		return takePhoto;
	}

	@Override
	public void takeSuccess(TResult result) {
	}

	@Override
	public void takeFail(TResult result, String msg) {
	}

	@Override
	public void takeCancel() {
	}
}
