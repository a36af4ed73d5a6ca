/*
 * Request for command 10 naming a user id and the new UserIcon string; both are write-only through
 * setters and become JSON keys of the same names.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 修改头像
 * */
public class EditPicRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String UserIcon;

    /**
     * Command 10; its reply, EditPicResp, uses 10010.
     */
    public EditPicRequest(){
        this.Command = 10;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setUserIcon(String userIcon) {
        UserIcon = userIcon;
    }
}
