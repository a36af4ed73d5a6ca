/*
 * Request for command 12 with the user id, order id and IsErrand flag, filled by setters; an unset
 * int field keeps its default 0 and is still written by JsonUtil's Gson.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 配送员取餐
 * */
public class TakeMealRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String OrderId;
    @Expose
    private int IsErrand;

    /**
     * Command 12; its reply, TakeMealResp, uses 10012.
     */
    public TakeMealRequest(){
        this.Command = 12;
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
