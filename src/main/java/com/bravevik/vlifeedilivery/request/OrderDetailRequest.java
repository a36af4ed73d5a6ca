/*
 * Requests the full detail of one order under command code 9, identified by OrderId. It also sends
 * the caller's UserId, BusiId and IsAgent as returned in LoginResp, plus the IsErrand flag, and
 * OrderDetailResp carries the answer as code 10009.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 *获取订单详情
 * */
public class OrderDetailRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private int IsAgent;
    @Expose
    private int BusiId;
    /**
     * OrderId is a String, unlike the int user and business ids, so it stays null until it is set.
     */
    @Expose
    private String OrderId;
    @Expose
    private int IsErrand;

    public OrderDetailRequest(){
        this.Command = 9;
    }

    public int getBusiId() {
        return BusiId;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int isAgent) {
        IsAgent = isAgent;
    }

    public void setBusiId(int busiId) {
        BusiId = busiId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getIsErrand() {
        return IsErrand;
    }

    public void setIsErrand(int isErrand) {
        IsErrand = isErrand;
    }
}
