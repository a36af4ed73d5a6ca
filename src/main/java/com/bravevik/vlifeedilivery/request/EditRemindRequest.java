/*
 * Request to change a user's reminder setting. It sends UserId and an integer Remind value under
 * command code 8, and EditRemindResp answers with code 10008.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 修改提醒
 * */
public class EditRemindRequest extends PacketRequest {

    @Expose
    private int UserId;
    /**
     * Remind is a plain int, and this class puts no range check on it.
     */
    @Expose
    private int Remind;

    public EditRemindRequest(){
        this.Command = 8;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getRemind() {
        return Remind;
    }

    public void setRemind(int remind) {
        Remind = remind;
    }
}
