/*
 * Declares the outcome callbacks OrderListPresenter implements: loadDataSuccess with
 * OrderListResp, loadDataFail with ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.OrderListResp;

public interface IOrderListPresenter {
    void loadDataSuccess(OrderListResp orderListResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
