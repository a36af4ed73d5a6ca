/*
 * Holds one income record: an order id, a store name, three amounts stored as doubles and a
 * commission ratio stored as an int. Every field carries @Expose, so a Gson set to honour that
 * annotation reads and writes all six. Under Gson's default naming the field names, capitalised as
 * they stand, are the JSON keys.
 */
package com.bravevik.vlifeedilivery.bean;

import com.google.gson.annotations.Expose;

public class IncomeDetailBean {

	@Expose
	private String OrderId;
	@Expose
	private String StoreName;
	@Expose
	private double TransactionAmount;
	@Expose
	private double IncomeAmount;
	@Expose
	private double DeliveryFee;
	/**
	 * Unlike the amounts, this is an int, so Gson fails on a JSON value with a fractional part
	 * here rather than rounding it.
	 */
	@Expose
	private int CommissionRatio;
	
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public double getTransactionAmount() {
		return TransactionAmount;
	}
	public void setTransactionAmount(double transactionAmount) {
		TransactionAmount = transactionAmount;
	}
	public double getIncomeAmount() {
		return IncomeAmount;
	}
	public void setIncomeAmount(double incomeAmount) {
		IncomeAmount = incomeAmount;
	}
	public int getCommissionRatio() {
		return CommissionRatio;
	}
	public void setCommissionRatio(int commissionRatio) {
		CommissionRatio = commissionRatio;
	}
	
	public double getDeliveryFee() {
		return DeliveryFee;
	}
	public void setDeliveryFee(double deliveryFee) {
		DeliveryFee = deliveryFee;
	}
	
}
