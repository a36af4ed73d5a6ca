/*
 * Request for command 4 with a user id and the old and new password strings, stored exactly as
 * passed to the setters. Only @Expose fields exist, so JsonUtil's Gson writes all three under
 * these field names.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 修改密码
 * */
public class EditPasswordRequest extends PacketRequest {

    @Expose
    private int UserId;
    @Expose
    private String OldPassword;
    @Expose
    private String NewPassword;

    /**
     * Command 4; its reply, EditPasswrodResp, uses 10004.
     */
    public EditPasswordRequest(){
        this.Command = 4;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
