/*
 * Request for command 7 carrying a user id, order id, send state type and IsErrand flag, all set
 * through setters with no getters. With JsonUtil's Gson an unset OrderId is dropped from the JSON,
 * while unset ints are written as 0.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 受理\拒绝\送到\配送完成
 * */
public class DeliveryRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String OrderId;
    @Expose
    private int SendStateType;
    @Expose
    private int IsErrand;

    /**
     * Command 7; its reply, DeliveryResp, uses 10007.
     */
    public DeliveryRequest(){
        this.Command = 7;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setSendStateType(int sendStateType) {
        SendStateType = sendStateType;
    }

    public void setIsErrand(int isErrand) {
        IsErrand = isErrand;
    }
}
