/*
 * Holds one delivery order as a flat set of fields. These cover order and timing strings, store
 * and customer names, phones, addresses and coordinates, payment and state codes, distances, a
 * total amount and a list of Food items. Every field carries @Expose, so a Gson configured to
 * honour it fills and writes all of them by field name, wherever the declaration sits among the
 * methods. Implementing Serializable lets a whole order, meal list included, go through Java
 * object streams.
 */
package com.bravevik.vlifeedilivery.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members. Adding, removing
 * or retyping a field changes it, and bytes written before the change no longer deserialize into
 * this class.
 */
public class OrderBean implements Serializable {

	@Expose
	private String OrderId;
	@Expose
	private String Gift;
	@Expose
	private String OrderTime;
	@Expose
	private String BusiName;
	@Expose
	private String BusiAddress;
	@Expose
	private int PayType;
	@Expose
	private String CustomerName;
	@Expose
	private String CustomerPhone;
	@Expose
	private String BusiPhone;
	@Expose
	private String HopeTime;
	@Expose
	private String CustomerAddress;
	@Expose
	private String Remark;
	@Expose
	private int IsErrand;
	@Expose
	private int OrderNum;
	@Expose
	private double AllMoney;
	/**
	 * Serializing an order whose list is non-null works only if Food is itself Serializable;
	 * otherwise writeObject throws NotSerializableException. The list stays null when the JSON has
	 * no such key.
	 */
	@Expose
	private ArrayList<Food> MealList;
	@Expose
	private String TypeName;

	/**
	 * These accessors sit between field declarations. Gson and Java serialization go by the fields
	 * themselves, so moving members around changes nothing.
	 */
	public String getTypeName() {
		return TypeName;
	}
	@Expose
	private int OrderState;
	@Expose
	private int PayState;
	@Expose
	private double DistanceToStore;
	@Expose
	private double DistanceToCustom;
	@Expose
	private int IsTakeFood;
	/**
	 * Customer coordinates are doubles. Keys left out of the JSON leave them at 0.0, which cannot
	 * be told apart from a real zero coordinate.
	 */
	@Expose
	private double CustomeLon;
	@Expose
	private double CustomeLat;

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	@Expose
	private int TakeDelivery;
	@Expose
	private double BusinessLon;

	public double getBusinessLat() {
		return BusinessLat;
	}

	public void setBusinessLat(double businessLat) {
		BusinessLat = businessLat;
	}

	@Expose
	private double BusinessLat;

	public double getBusinessLon() {
		return BusinessLon;
	}

	public void setBusinessLon(double businessLon) {
		BusinessLon = businessLon;
	}

	public double getCustomeLon() {
		return CustomeLon;
	}

	public void setCustomeLon(double customeLon) {
		CustomeLon = customeLon;
	}

	public double getCustomeLat() {
		return CustomeLat;
	}

	public void setCustomeLat(double customeLat) {
		CustomeLat = customeLat;
	}

	public double getDistanceToStore() {
		return DistanceToStore;
	}

	public void setDistanceToStore(double distanceToStore) {
		DistanceToStore = distanceToStore;
	}

	public double getDistanceToCustom() {
		return DistanceToCustom;
	}

	public void setDistanceToCustom(double distanceToCustom) {
		DistanceToCustom = distanceToCustom;
	}

	public int getIsTakeFood() {
		return IsTakeFood;
	}

	public void setIsTakeFood(int isTakeFood) {
		IsTakeFood = isTakeFood;
	}
	
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getGift() {
		return Gift;
	}
	public void setGift(String gift) {
		Gift = gift;
	}
	public String getOrderTime() {
		return OrderTime;
	}
	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}
	public String getBusiName() {
		return BusiName;
	}
	public void setBusiName(String busiName) {
		BusiName = busiName;
	}
	public String getBusiPhone() {
		return BusiPhone;
	}
	public void setBusiPhone(String busiPhone) {
		BusiPhone = busiPhone;
	}
	public String getBusiAddress() {
		return BusiAddress;
	}
	public void setBusiAddress(String busiAddress) {
		BusiAddress = busiAddress;
	}
	public int getPayType() {
		return PayType;
	}
	public void setPayType(int payType) {
		PayType = payType;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getCustomerPhone() {
		return CustomerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}
	public String getHopeTime() {
		return HopeTime;
	}
	public void setHopeTime(String hopeTime) {
		HopeTime = hopeTime;
	}
	public String getCustomerAddress() {
		return CustomerAddress;
	}
	public void setCustomerAddress(String customerAddress) {
		CustomerAddress = customerAddress;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public double getAllMoney() {
		return AllMoney;
	}
	public void setAllMoney(double allMoney) {
		AllMoney = allMoney;
	}
	/**
	 * Returns the stored list itself, so a caller that adds or removes meals changes this order's
	 * contents.
	 */
	public ArrayList<Food> getMealList() {
		return MealList;
	}
	public void setMealList(ArrayList<Food> mealList) {
		MealList = mealList;
	}
	public int getOrderState() {
		return OrderState;
	}
	public void setOrderState(int orderState) {
		OrderState = orderState;
	}
	public int getPayState() {
		return PayState;
	}
	public void setPayState(int payState) {
		PayState = payState;
	}
	public int getOrderNum() {
		return OrderNum;
	}
	public void setOrderNum(int orderNum) {
		OrderNum = orderNum;
	}
	public int getIsErrand() {
		return IsErrand;
	}
	public void setIsErrand(int isErrand) {
		IsErrand = isErrand;
	}

	public int getTakeDelivery() {
		return TakeDelivery;
	}

	public void setTakeDelivery(int takeDelivery) {
		TakeDelivery = takeDelivery;
	}
}
