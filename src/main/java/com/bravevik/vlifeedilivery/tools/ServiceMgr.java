/*
 * Decides whether a service is running by scanning the ActivityManager's list of running services,
 * and stops it through an explicit Intent only when it is found.
 */
package com.bravevik.vlifeedilivery.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 用于判断Service是否已经启动
 */
public class ServiceMgr {

    private static final int MAX_LIST_SRV = 50;

    /**
     * 返回服务是否在运行状态。
     *
     * @param srvName 服务名称
     * @return true表示服务正在执行，false表示不在执行状态
     */
    public static boolean isServiceRunning(Context context, String srvName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 50 entries are inspected, so on a device running more services, a match beyond
        // the first 50 reads as not running.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(MAX_LIST_SRV);
        for (int i = 0; i < runningServices.size(); i++) {
            // srvName must be the fully qualified class name, because it is compared with
            // getClassName.
            if (srvName.equals(runningServices.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 停止服务
     *
     * @param srvName  需要停止的服务名称
     * @param srvClass 服务的类
     */
    public static void stopService(Context c, String srvName, Class srvClass) {
        // When the service is not found, stopService is not called.
        boolean isRunning = isServiceRunning(c, srvName);
        if (isRunning) {
            Intent i = new Intent(c, srvClass);
            c.stopService(i);
        }
    }
}
