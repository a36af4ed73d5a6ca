/*
 * Request for command 11 that gives up an order, carrying user id, order id, a free-text Reason
 * and the IsErrand flag. A null Reason or OrderId is left out of JsonUtil's output; unset ints go
 * out as 0.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 配送员放弃订单
 * */
public class GiveUpOrderRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String OrderId;
    @Expose
    private String Reason;
    @Expose
    private int IsErrand;

    /**
     * Command 11; its reply, GiveUpOrderResp, uses 10011.
     */
    public GiveUpOrderRequest(){
        this.Command = 11;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setIsErrand(int isErrand) {
        IsErrand = isErrand;
    }
}
