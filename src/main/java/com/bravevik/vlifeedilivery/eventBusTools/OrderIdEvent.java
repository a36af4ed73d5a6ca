package com.bravevik.vlifeedilivery.eventBusTools;

/**
 * Event-bus message naming an order and a request code; subscribers branch on the code.
 */
public class OrderIdEvent{
	
	private String orderId;
	private int OrderRequestCode;
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * Named getRespCode but returns OrderRequestCode; the constructor and setter write the same
	 * field.
	 */
	public int getRespCode() {
		return OrderRequestCode;
	}
	public void setRespCode(int respCode) {
		this.OrderRequestCode = respCode;
	}
	public OrderIdEvent(String orderId,int respCode){
		this.orderId=orderId;
		this.OrderRequestCode=respCode;
	}
}
