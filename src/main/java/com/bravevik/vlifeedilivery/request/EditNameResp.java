/*
 * Nickname-change response that adds no fields and only sets command code 10005.
 */
package com.bravevik.vlifeedilivery.request;

import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 修改昵称 返回
 * */
public class EditNameResp extends PacketResp {

    public EditNameResp(){
        this.Command = 10005;
    }

}
