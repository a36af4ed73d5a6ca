/*
 * Pages through a fixed list of guide views, and each page's key object is the view itself: it is
 * added to the container when instantiated and removed when destroyed. The last page gets a click
 * listener that opens LoginActivity and finishes the hosting activity.
 */
package com.bravevik.vlifeedilivery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bravevik.vlifeedilivery.activity.LoginActivity;

import java.util.ArrayList;

/**
 * 引导页适配器：点击最后一页进入登录界面并关闭引导页
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private Activity mActivity;
	//引导页图片列表
	private ArrayList<View> views;

	public ViewPagerAdapter(Context context, Activity activity, ArrayList<View> views) {
		this.mContext = context;
		this.mActivity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager instead of throwing.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Correct only because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have just one parent, so a view still attached to an earlier container is
		// detached before being added again.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		// Each time the last page is instantiated its listener is set again, replacing the
		// previous one.
		if (position == views.size() - 1) {
			//最后一页，点击进入登录
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goLogin();
				}
			});
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 进入登录界面
	 */
	private void goLogin() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(intent);
		// Finishing the guide means pressing back on the login screen does not return to it.
		mActivity.finish();
	}
}
