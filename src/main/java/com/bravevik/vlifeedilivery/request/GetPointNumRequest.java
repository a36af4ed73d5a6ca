/*
 * Asks how many points one UserId can currently earn, using command code 16. GetPointNumResp
 * answers with code 10016.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 *获取一个可用的可获积分数目
 * */
public class GetPointNumRequest extends PacketRequest {

    @Expose
    private int UserId;

    public GetPointNumRequest(){
        this.Command = 16;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
