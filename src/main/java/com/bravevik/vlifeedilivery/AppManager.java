/*
 * Keeps a process-wide stack of live activities so the app can close every screen and then end the
 * process. BaseActivity adds each activity in onCreate and removes it in onDestroy, and
 * finishAllActivity and AppExit work on that list. The stack is static and is created only on the
 * first add, so removing or finishing before any add does nothing.
 */
package com.bravevik.vlifeedilivery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	/**
	 * Shared by every caller through the singleton; each method that changes it is synchronized on
	 * that one instance.
	 */
	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public synchronized void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 从堆栈中移除已销毁的Activity
	 */
	public synchronized void removeActivity(Activity activity) {
		if (activityStack != null) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 结束所有Activity
	 */
	public synchronized void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		// 复制一份再结束，finish引起的onDestroy会修改堆栈
		Activity[] activities = activityStack.toArray(new Activity[activityStack.size()]);
		for (Activity activity : activities) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Entries whose onDestroy has not run yet are dropped here too, so their later
		// removeActivity calls find nothing and change nothing.
		activityStack.clear();
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		try {
			finishAllActivity();
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(context.getPackageName());
		} catch (Exception e) {
			// 没有KILL_BACKGROUND_PROCESSES权限时仍然退出
			e.printStackTrace();
		}
		// Reached even when killing background processes throws, so exiting never depends on that
		// permission being granted.
		System.exit(0);
	}
}
