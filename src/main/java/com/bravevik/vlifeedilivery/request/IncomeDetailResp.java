package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.bean.IncomeDetailBean;
import com.bravevik.vlifeedilivery.network.PacketResp;

import java.util.ArrayList;

/**
 *获取收入明细（积分相关） 返回
 * */
public class IncomeDetailResp extends PacketResp {

    //总页数
    @Expose
    private int AllCur;
    /**
     * Stays null if the reply has no AmountList key.
     */
    @Expose
    private ArrayList<IncomeDetailBean> AmountList;

    /**
     * Reply to command 15.
     */
    public IncomeDetailResp(){
        this.Command = 10015;
    }

    /**
     * 0 when the reply has no AllCur key.
     */
    public int getAllCur() {
        return AllCur;
    }

    /**
     * This is the list Gson built, not a copy, so changes to it show through this response.
     */
    public ArrayList<IncomeDetailBean> getAmountList() {
        return AmountList;
    }
}
