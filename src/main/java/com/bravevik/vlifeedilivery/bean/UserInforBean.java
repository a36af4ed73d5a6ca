/*
 * Holds a user's profile and tallies: icon, user and real names, phone, total and today's order
 * counts and money, a Remind value and a user type. Every field is @Expose-marked, so a Gson that
 * honours that annotation maps all ten, keyed by their capitalised names under default naming.
 */
package com.bravevik.vlifeedilivery.bean;

import com.google.gson.annotations.Expose;

public class UserInforBean {
	
	@Expose
	private String Icon;
	@Expose
	private String UserName;
	@Expose
	private String Phone;
	@Expose
	private int TotalOrderCount;
	@Expose
	private int TodayOrderCount;
	/**
	 * The amounts are doubles while the counts above are ints, so a fractional count in the JSON
	 * will not parse while a fractional amount will.
	 */
	@Expose
	private double TotalMoney;
	@Expose
	private double TodayMoney;
	@Expose
	private int Remind;
	@Expose
	private String RealName;
	@Expose
	private int UserType;



	public String getIcon() {
		return Icon;
	}
	
	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public int getTotalOrderCount() {
		return TotalOrderCount;
	}
	public void setTotalOrderCount(int totalOrderCount) {
		TotalOrderCount = totalOrderCount;
	}
	public int getTodayOrderCount() {
		return TodayOrderCount;
	}
	public void setTodayOrderCount(int todayOrderCount) {
		TodayOrderCount = todayOrderCount;
	}
	public int getRemind() {
		return Remind;
	}
	public void setRemind(int remind) {
		Remind = remind;
	}
	public double getTodayMoney() {
		return TodayMoney;
	}
	public void setTodayMoney(double todayMoney) {
		TodayMoney = todayMoney;
	}
	public double getTotalMoney() {
		return TotalMoney;
	}
	public void setTotalMoney(double totalMoney) {
		TotalMoney = totalMoney;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
	}
	
}
