/*
 * Response to a courier giving up an order; it adds no fields and sets command code 10011.
 */
package com.bravevik.vlifeedilivery.request;

import com.bravevik.vlifeedilivery.network.PacketResp;

/**
 *配送员放弃订单 返回
 * */
public class GiveUpOrderResp extends PacketResp {

    public GiveUpOrderResp(){
        this.Command = 10011;
    }
}
