/*
 * Response to grabbing an order, with IsGrabSuc as an integer success flag and command code 10016.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 抢单 返回
 * */
public class GrabResp extends PacketResp {

    @Expose
    private int IsGrabSuc;

    public GrabResp(){
        this.Command = 10016;
    }

    public int getIsGrabSuc() {
        return IsGrabSuc;
    }

    public void setIsGrabSuc(int isGrabSuc) {
        IsGrabSuc = isGrabSuc;
    }
}
