/*
 * Holds an error message and numeric response code; AlreadyDeliveryFragment.loadDataFail shows the
 * message as a toast.
 */
package com.bravevik.vlifeedilivery.bean;

public class ErrorMsgBean {
	private String errorMsg;
	private int respCode;
	
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public int getRespCode() {
		return respCode;
	}
	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}
}
