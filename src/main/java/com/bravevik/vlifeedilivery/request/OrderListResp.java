package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.bean.OrderBean;
import com.bravevik.vlifeedilivery.network.PacketResp;

import java.util.ArrayList;

/**
 *获取订单列表 返回
 * */
public class OrderListResp extends PacketResp {

    //该状态下的订单总数
    @Expose
    private int AllCount;
    //总页数
    @Expose
    private int AllCur;
    /**
     * Stays null if the reply has no OrderList key.
     */
    @Expose
    private ArrayList<OrderBean> OrderList;

    /**
     * Reply to command 3.
     */
    public OrderListResp(){
        this.Command = 10003;
    }

    /**
     * Total orders in the requested state. It stays 0 when the key is missing, as does AllCur.
     */
    public int getAllCount() {
        return AllCount;
    }

    public int getAllCur() {
        return AllCur;
    }

    /**
     * The list Gson built, not a copy; it is null when absent and may be empty.
     */
    public ArrayList<OrderBean> getOrderList() {
        return OrderList;
    }
}
