/*
 * Requests one page of orders under command code 3, filtered by OrderState and scoped by the
 * UserId, BusiId and IsAgent values that LoginResp returns. It also sends the courier's position
 * as Lon and Lat. Callers fill it through the setters before sending, and because every field is a
 * primitive, any field left unset goes out as 0.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 *获取订单列表
 * */
public class OrderListRequest extends PacketRequest {

    @Expose
    private int UserId;
    /**
     * CurPage and CurCount form the paging pair, meaning page index and page size, and both are
     * sent as given.
     */
    @Expose
    private int CurPage;
    @Expose
    private int CurCount;
    //订单状态
    @Expose
    private int OrderState;
    @Expose
    private int IsAgent;
    @Expose
    private int BusiId;
    /**
     * Longitude and latitude are stored as doubles. If unset, both are 0.0, which is a real
     * coordinate and not a missing value.
     */
    @Expose
    private double Lon;
    @Expose
    private double Lat;


    public OrderListRequest(){
        this.Command = 3;
    }

    public int  getBusiId(){
        return BusiId;
    }

    public void setBusiId(int busiId){
        BusiId = busiId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int isAgent) {
        IsAgent = isAgent;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }

    public int getCurPage() {
        return CurPage;
    }

    public void setCurPage(int curPage) {
        CurPage = curPage;
    }

    public int getCurCount() {
        return CurCount;
    }

    public void setCurCount(int curCount) {
        CurCount = curCount;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        Lon = lon;
    }
}
