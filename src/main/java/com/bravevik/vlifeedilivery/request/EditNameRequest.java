/*
 * Request to change a delivery user's nickname. The caller sets UserId and DeliveryName, and the
 * constructor fixes command code 5, which pairs with EditNameResp's 10005.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 修改昵称
 * */
public class EditNameRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String DeliveryName;

    public EditNameRequest(){
        this.Command = 5;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        DeliveryName = deliveryName;
    }
}
