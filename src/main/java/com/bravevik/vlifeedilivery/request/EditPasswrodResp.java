/*
 * Password-change response that adds no fields and only sets command code 10004.
 */
package com.bravevik.vlifeedilivery.request;

import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 修改密码 返回
 * */
public class EditPasswrodResp extends PacketResp {

    public EditPasswrodResp(){
        this.Command = 10004;
    }
}
