/*
 * Response to a courier refusing an order; it adds no fields and sets command code 10014.
 */
package com.bravevik.vlifeedilivery.request;

import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 * 配送员拒绝订单 返回
 * */
public class RefuseResp extends PacketResp {

    public RefuseResp(){
        this.Command = 10014;
    }
}
