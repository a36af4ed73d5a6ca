/*
 * Base for request packets; each one starts with Command set to 0.
 */
package com.bravevik.vlifeedilivery.network;

/**
 * 请求数据包
 * 
 */
public abstract class PacketRequest extends Packet {
    public PacketRequest() {
    	Command=0;

    }
}
