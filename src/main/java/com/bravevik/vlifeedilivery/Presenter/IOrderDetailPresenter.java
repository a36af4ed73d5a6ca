/*
 * Declares the outcome callbacks OrderDetailPresenter implements: loadDataSuccess with
 * OrderDetailResp, loadDataFail with ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.OrderDetailResp;

public interface IOrderDetailPresenter {
    void loadDataSuccess(OrderDetailResp detailResp);

    void loadDataFail(ErrorMsgBean errorMsg);
}
