/*
 * Declares the outcome callbacks ReceiveOrderPresenter implements: loadDataSuccess with
 * ReceiveOrderResp, loadDataFail with ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.ReceiveOrderResp;

public interface IReceiveOrderPresenter {
    void loadDataSuccess(ReceiveOrderResp receiveOrderResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
