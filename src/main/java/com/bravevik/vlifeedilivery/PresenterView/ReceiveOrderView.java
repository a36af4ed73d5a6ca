/*
 * Callback contract for receiving an order: a success call with the ReceiveOrderResp, a failure
 * call with an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.ReceiveOrderResp;

public interface ReceiveOrderView {

    public void loadDataSuccess(ReceiveOrderResp receiveOrderResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showRobOrderProgress();
    public void hideRobOrderProgress();
}
