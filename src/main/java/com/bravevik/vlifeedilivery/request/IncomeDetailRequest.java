/*
 * Requests one page of a user's points income history under command code 15. It sends UserId
 * together with CurPage and CurCount as the paging pair.
 */
package com.bravevik.vlifeedilivery.request;

import com.google.gson.annotations.Expose;
import com.bravevik.vlifeedilivery.network.PacketRequest;

/**
 *获取收入明细（积分相关）
 * */
public class IncomeDetailRequest extends PacketRequest {

    @Expose
    private int UserId;
    /**
     * Page index and page size both default to 0 until they are set, and this class sends them as
     * given with no range check.
     */
    @Expose
    private int CurPage;
    @Expose
    private int CurCount;

    public IncomeDetailRequest(){
        this.Command = 15;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getCurPage() {
        return CurPage;
    }

    public void setCurPage(int curPage) {
        CurPage = curPage;
    }

    public int getCurCount() {
        return CurCount;
    }

    public void setCurCount(int curCount) {
        CurCount = curCount;
    }
}
