/*
 * Request for command 13 carrying user id, order id and the IsErrand flag, set through setters. It
 * has the same three fields as RefuseRequest and TakeMealRequest and differs in its Command.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 配送员领取订单
 * */
public class ReceiveOrderRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String OrderId;
    @Expose
    private int IsErrand;

    /**
     * Command 13; its reply, ReceiveOrderResp, uses 10013.
     */
    public ReceiveOrderRequest(){
        this.Command = 13;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setIsErrand(int isErrand) {
        IsErrand = isErrand;
    }
}
