package com.bravevik.vlifeedilivery.info;

/**
 * 常量
 */
public class Constant {
	//无网络提示
	public static final String no_network = "网络连接不可用，请检查网络设置";
	//是否第一次启动（SharedPreferences 的键）
	public static final String IsFirstLogin = "IsFirstLogin";
	//已是最新版本提示
	public static final String newVersion = "当前已是最新版本";
}
