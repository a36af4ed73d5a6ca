/*
 * Serializable base for posted payloads, holding the Command number marked @Expose for Gson.
 */
package com.bravevik.vlifeedilivery.network;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public abstract class Packet implements Serializable {
	@Expose
	protected int Command;

	public int getCommand() {
		return Command;
	}

	

	public void setCommand(int command) {
		Command = command;
	}

}
