/*
 * Request for command 14 holding user id, order id and IsErrand, each write-only through setters;
 * with JsonUtil's Gson the field names become the JSON keys and an unset order id is omitted.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 配送员拒绝订单
 * */
public class RefuseRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String OrderId;
    @Expose
    private int IsErrand;

    /**
     * Command 14; its reply, RefuseResp, uses 10014.
     */
    public RefuseRequest(){
        this.Command = 14;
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
