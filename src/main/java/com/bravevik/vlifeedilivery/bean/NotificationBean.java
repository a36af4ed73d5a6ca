/*
 * Holds one notification: contents, title, an order id, a message id and three integer codes.
 * Every field is @Expose-marked, so a Gson that honours that annotation maps all seven, keyed by
 * their capitalised names under default naming.
 */
package com.bravevik.vlifeedilivery.bean;

import com.google.gson.annotations.Expose;

public class NotificationBean {

	@Expose
	private String Contents;
	@Expose
	private int Type;
	@Expose
	private String OrderId;
	@Expose
	private int MsgId;
	@Expose
	private String Title;
	@Expose
	private int PushUseType;
	/**
	 * This is an int and not a boolean, so the JSON must carry a number here; a true or false
	 * value will not parse into it.
	 */
	@Expose
	private int IsErrand;

	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public int getMsgId() {
		return MsgId;
	}
	public void setMsgId(int msgId) {
		MsgId = msgId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	public int getPushUseType() {
		return PushUseType;
	}
	public void setPushUseType(int pushUseType) {
		PushUseType = pushUseType;
	}
	public int getIsErrand() {
		return IsErrand;
	}
	public void setIsErrand(int isErrand) {
		IsErrand = isErrand;
	}
}
