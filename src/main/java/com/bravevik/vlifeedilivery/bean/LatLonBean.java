/*
 * Mutable holder for one location fix: city, province, latitude, longitude and user id, each
 * marked @Expose so Gson writes it. UserId has a setter but no getter, so it is written out in the
 * JSON and never read back through this class.
 */
package com.bravevik.vlifeedilivery.bean;

import com.google.gson.annotations.Expose;

/**
 * 最近一次定位结果；LocationService 写入 DeliveryApplication，心跳把它以 JSON 发出，
 * 字段名就是 JSON 的键名。
 */
public class LatLonBean {
	@Expose
	private String City;
	@Expose
	private String Province;
	@Expose
	private double Latitude;
	@Expose
	private double Longitude;
	@Expose
	private int UserId;

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}
}
