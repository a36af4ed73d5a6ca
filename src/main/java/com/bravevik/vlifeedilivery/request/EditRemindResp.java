/*
 * Reminder-change response that adds no fields and only sets command code 10008.
 */
package com.bravevik.vlifeedilivery.request;

import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 修改提醒 返回
 * */
public class EditRemindResp extends PacketResp {

    public EditRemindResp(){
        this.Command = 10008;
    }
}
