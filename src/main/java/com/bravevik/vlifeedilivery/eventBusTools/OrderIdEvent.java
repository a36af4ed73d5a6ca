/*
 * Pairs an order id with a response code, both set by the constructor;
 * AlreadyDeliveryFragment.onEventMainThread reads them to decide whether to drop an order.
 */
package com.bravevik.vlifeedilivery.eventBusTools;

public class OrderIdEvent{
	
	private String orderId;
	private int respCode;
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public int getRespCode() {
		return respCode;
	}
	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}
	public OrderIdEvent(String orderId,int respCode){
		this.orderId=orderId;
		this.respCode=respCode;
	}
}
