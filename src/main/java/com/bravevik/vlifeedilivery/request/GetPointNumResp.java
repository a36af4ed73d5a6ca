/*
 * Response that gives the available point count as the string CountStr rather than a number, so
 * callers must parse or display it themselves. Its command code is 10016.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 *获取一个可用的可获积分数目 返回
 * */
public class GetPointNumResp extends PacketResp {

    @Expose
    private String CountStr;

    public GetPointNumResp(){
        this.Command = 10016;
    }

    public String getCountStr() {
        return CountStr;
    }

    public void setCountStr(String countStr) {
        CountStr = countStr;
    }
}
