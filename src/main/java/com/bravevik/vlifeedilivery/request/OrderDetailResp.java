/*
 * Response to an order-detail request under command code 10009, wrapping the order as a nested
 * OrderBean. OrderDetail is null when the payload lacks that key.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 *获取订单详情 返回
 * */
public class OrderDetailResp extends PacketResp {

    @Expose
    private OrderBean OrderDetail;

    public OrderDetailResp(){
        this.Command = 10009;
    }

    public OrderBean getOrderDetail() {
        return OrderDetail;
    }

    public void setOrderDetail(OrderBean orderDetail) {
        OrderDetail = orderDetail;
    }
}
