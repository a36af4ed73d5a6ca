/*
 * Login response under command code 10001 that returns the ids later requests send. UserId, BusiId
 * and IsAgent reappear as fields of OrderListRequest and OrderDetailRequest, and OrderCount
 * arrives as a string.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 *登陆 返回
 * */
public class LoginResp extends PacketResp {

    @Expose
    private int UserId;
    @Expose
    private int BusiId;
    @Expose
    private int IsAgent;
    /**
     * OrderCount is kept as a String, so it is passed on exactly as sent and is not parsed here.
     */
    @Expose
    private String OrderCount;

    public LoginResp(){
        this.Command = 10001;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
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

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }
}
