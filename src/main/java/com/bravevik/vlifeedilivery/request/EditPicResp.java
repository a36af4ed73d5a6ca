/*
 * Avatar-change response that adds no fields and only sets command code 10010.
 */
package com.bravevik.vlifeedilivery.request;

import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 修改头像 返回
 * */
public class EditPicResp extends PacketResp {

    public EditPicResp(){
        this.Command = 10010;
    }

}
