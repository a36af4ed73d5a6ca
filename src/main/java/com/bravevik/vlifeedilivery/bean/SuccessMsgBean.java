package com.bravevik.vlifeedilivery.bean;

/**
 * Carries the raw reply text (or the uploaded picture's path) and the response code a request
 * hands to its listener through onSuccess.
 */
public class SuccessMsgBean {
	private String successMsg;
	/**
	 * Stays 0 when never set.
	 */
	private int respCode;

	public String getSuccessMsg() {
		return successMsg;
	}
	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}
	public int getRespCode() {
		return respCode;
	}
	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}
}
