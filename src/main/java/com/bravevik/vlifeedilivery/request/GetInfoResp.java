/*
 * Response that carries a delivery user's profile as a nested UserInforBean, under command code
 * 10002. UserInfo stays null if the deserialized payload has no such key.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.bean.UserInforBean;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 *获取配送员信息 返回
 * */
public class GetInfoResp extends PacketResp {

    @Expose
    private UserInforBean UserInfo;

    public GetInfoResp(){
        this.Command = 10002;
    }

    public UserInforBean getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInforBean userInfo) {
        UserInfo = userInfo;
    }
}
