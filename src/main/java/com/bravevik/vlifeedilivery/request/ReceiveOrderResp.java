/*
 * Response to a courier claiming an order, under command code 10013. It returns the order's new
 * OrderState and an IsTakeFood int flag, the same pair that TakeMealResp returns.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 配送员领取订单 返回
 * */
public class ReceiveOrderResp extends PacketResp {

    @Expose
    private int OrderState;
    @Expose
    private int IsTakeFood;

    public ReceiveOrderResp(){
        this.Command = 10013;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int orderState) {
        OrderState = orderState;
    }

    public int getIsTakeFood() {
        return IsTakeFood;
    }

    public void setIsTakeFood(int isTakeFood) {
        IsTakeFood = isTakeFood;
    }
}
