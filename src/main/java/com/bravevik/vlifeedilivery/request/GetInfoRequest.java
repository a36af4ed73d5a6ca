/*
 * Asks for a delivery user's profile by UserId under command code 2. The matching GetInfoResp
 * carries code 10002 and the profile bean.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 获取配送员信息
 * */
public class GetInfoRequest extends PacketRequest {

    @Expose
    private int UserId;

    public GetInfoRequest(){
        this.Command = 2;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
