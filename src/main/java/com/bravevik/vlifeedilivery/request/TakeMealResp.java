/*
 * Response to a courier picking up a meal, under command code 10012, giving the updated OrderState
 * and the IsTakeFood flag. Both fields are primitives, so a missing key leaves them at 0.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 配送员取餐 返回
 * */
public class TakeMealResp extends PacketResp {

    //订单状态
    @Expose
    private int OrderState;
    //订单是否取餐
    @Expose
    private int IsTakeFood;

    public TakeMealResp(){
        this.Command = 10012;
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
