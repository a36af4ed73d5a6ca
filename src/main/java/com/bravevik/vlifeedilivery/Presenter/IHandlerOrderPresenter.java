/*
 * Declares the outcome callbacks HandlerOrderPresenter implements: loadDataSuccess with
 * DeliveryResp, loadDataFail with ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.DeliveryResp;

public interface IHandlerOrderPresenter {
    void loadDataSuccess(DeliveryResp deliveryResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
