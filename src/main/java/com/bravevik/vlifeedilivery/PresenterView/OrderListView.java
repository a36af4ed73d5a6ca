/*
 * Callback contract for the order list: a success call with the OrderListResp, a failure call with
 * an ErrorMsgBean, and a pair of calls to show and hide its own progress indicator.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.OrderListResp;

public interface OrderListView {

    public void loadDataSuccess(OrderListResp orderListResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showOrderListProgress();
    public void hideOrderListProgress();
}
