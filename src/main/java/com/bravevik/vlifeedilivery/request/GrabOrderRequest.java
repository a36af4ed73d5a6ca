/*
 * Request for command 6 carrying just the user id and order id, both filled by setters; this class
 * defines no getters.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 抢单
 * */
public class GrabOrderRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String OrderId;

    /**
     * Command 6; its reply uses 10006.
     */
    public GrabOrderRequest(){
        this.Command = 6;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
