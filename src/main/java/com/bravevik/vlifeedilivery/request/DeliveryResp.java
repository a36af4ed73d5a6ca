/*
 * Response to accepting, refusing, arriving at or completing a delivery. It carries the resulting
 * order state, and the constructor sets its command code to 10007.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 受理\拒绝\送到\配送完成 返回
 * */
public class DeliveryResp extends PacketResp {

    //订单状态
    @Expose
    private int OrderState;

    public DeliveryResp(){
        this.Command = 10007;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }
}
