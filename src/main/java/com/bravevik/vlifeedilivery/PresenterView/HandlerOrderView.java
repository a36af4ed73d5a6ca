/*
 * Callback contract for handling an order: a success call with the DeliveryResp, a failure call
 * with an ErrorMsgBean, and a pair of calls to show and hide its own progress indicator.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.DeliveryResp;

public interface HandlerOrderView {

    public void loadDataSuccess(DeliveryResp deliveryResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showHandlerOrderProgress();
    public void hideHandlerOrderProgress();
}
