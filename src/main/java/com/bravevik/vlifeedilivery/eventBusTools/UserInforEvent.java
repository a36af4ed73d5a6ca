/*
 * Immutable event whose avatar address and nickname are set once in the constructor and only read
 * after that.
 */
package com.bravevik.vlifeedilivery.eventBusTools;

/**
 * 用户信息修改后的事件：新的头像地址或新的昵称，未修改的一项为空字符串。
 */
public class UserInforEvent {

	private String icon;
	private String userName;

	public UserInforEvent(String icon, String userName) {
		this.icon = icon;
		this.userName = userName;
	}

	public String getIcon() {
		return icon;
	}

	public String getUserName() {
		return userName;
	}
}
