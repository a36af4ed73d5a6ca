/*
 * Base for replies: subclasses inherit Result and ErrorMsg, read-only here and filled when Gson
 * parses a reply.
 */
package com.bravevik.vlifeedilivery.network;

import com.google.gson.annotations.Expose;

/**
 * 返回数据包
 * Result 为 1 表示成功，否则 ErrorMsg 是服务器给出的错误信息。
 */
public abstract class PacketResp extends Packet {
	@Expose
	protected int Result;
	@Expose
	protected String ErrorMsg;

	public int getResult() {
		return Result;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}
}
