/*
 * Request for command 1 with user name, password, device type and RegistrationID, all set through
 * setters. The password is kept exactly as given to setPwd, with no hashing here; an unset
 * DeviceType is written as 0 and unset strings are omitted by JsonUtil's Gson.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 * 登陆
 * */
public class LoginRequest extends PacketRequest {

    @Expose
    private String UserName;
    @Expose
    private String Pwd;
    @Expose
    private int DeviceType;
    @Expose
    private String RegistrationID;

    /**
     * Command 1; its reply, LoginResp, uses 10001.
     */
    public LoginRequest(){
        this.Command = 1;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public void setRegistrationID(String registrationID) {
        RegistrationID = registrationID;
    }
}
