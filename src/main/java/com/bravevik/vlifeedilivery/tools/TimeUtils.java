/*
 * Parses order times in the "yyyy-MM-dd HH:mm" pattern, in the default time zone, and turns them
 * into short two-field labels. The parser falls back to the current time when a string does not
 * match. Labels are either month and day, or hour and minute, each zero-padded by getformatDate.
 */
package com.bravevik.vlifeedilivery.tools;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间相关工具类
 */

public class TimeUtils {

	/**
	 * 把String类型的时间转成Long类型
	 * @param str_time 格式是:2016-04-12 16:56
	 * @return long 类型的时间
	 */
	public static long getLongTime(String str_time){
		// A new formatter is made on each call, so none is shared between threads.
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		Date date = null;
		try {
			date = simpleDateFormat.parse(str_time);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			calendar.setTime(date);
		}
		// If parsing failed, the Calendar still holds the moment it was created, so a string like
		// "bad" yields the current time.
		return calendar.getTimeInMillis();
	}

	/**
	 * 格式化订单时间
	 * @param orderTime 订单时间 格式是:2016-04-12 16:56
	 * @return String
	 */
	public static String getOrderTime(String orderTime){

		long longTime = getLongTime(orderTime);//订单时间

		long nowTimeMillis = System.currentTimeMillis();//当前时间

		Calendar calendar = Calendar.getInstance();

		boolean sameDay = isSameDay(nowTimeMillis, longTime);//判断是不是同一天

		if (!sameDay) {//不是同一天直接返回月份和日期
			// Calendar.MONTH is zero-based, hence the +1; an order at "2016-04-12 16:56" seen on
			// another day gives "04:12".
			calendar.setTimeInMillis(longTime);
			String month = getformatDate(calendar.get(Calendar.MONTH)+1);
			String date = getformatDate(calendar.get(Calendar.DAY_OF_MONTH));
			return month+":"+date;
		} else {//同一天
			if ((longTime - nowTimeMillis) > getDayAllTimeInMillis()) {//相差超过24小时显示月份和日期
				calendar.setTimeInMillis(longTime);
				String month = getformatDate(calendar.get(Calendar.MONTH)+1);
				String date = getformatDate(calendar.get(Calendar.DAY_OF_MONTH));
				return month+":"+date;
			}
			else { //显示时分(24小时制)
				// A same-day order at "2016-04-12 16:56" gives "16:56", in 24-hour form.
				calendar.setTimeInMillis(longTime);
				String hour = getformatDate(calendar.get(Calendar.HOUR_OF_DAY));
				String minute = getformatDate(calendar.get(Calendar.MINUTE));
				return hour+":"+minute;
			}
		}
	}


	/**
	 * 格式化订单时间
	 * @param orderTime 订单时间
	 * @return String
	 */
	public static String getOrderExactlyTime(String orderTime){
	    long longTime = getLongTime(orderTime);//订单时间
		Calendar calendar = Calendar.getInstance();//显示时分(24小时制)
		// Gives hour and minute whatever the date, e.g. "2016-04-12 16:56" becomes "16:56".
		calendar.setTimeInMillis(longTime);
		String hour = getformatDate(calendar.get(Calendar.HOUR_OF_DAY));
		String minute= getformatDate(calendar.get(Calendar.MINUTE));
		return hour+":"+minute;
	}


	/**
	 * 判断是否是同一天
	 */
	public static boolean isSameDay(long nowTime,long orderTime){
		// Compares year and day of year in the default time zone, so 31 December and the following
		// 1 January differ by year and are not the same day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(nowTime);
		int nowYear = calendar.get(Calendar.YEAR);
		int nowDay = calendar.get(Calendar.DAY_OF_YEAR);

		calendar.setTimeInMillis(orderTime);
		int orderYear = calendar.get(Calendar.YEAR);
		int orderDay = calendar.get(Calendar.DAY_OF_YEAR);

		return nowYear == orderYear && nowDay == orderDay;
	}

	/**
	 * 获得一天的毫秒数
	 * @return long
	 */
	public static long getDayAllTimeInMillis(){
		// 24 × 60 × 60 × 1000 = 86,400,000 ms.
		return DateUtils.DAY_IN_MILLIS;
	}

	/**
	 * 格式化日期
	 */
	public static String getformatDate(int value){
		// Pads single digits, so 5 becomes "05" and 12 stays "12".
		return value<10?"0"+value:value+"";
	}
}
