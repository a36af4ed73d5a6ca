/*
 * Callback contract for giving up an order: a success call with the GiveUpOrderResp, a failure
 * call with an ErrorMsgBean, and a pair of calls to show and hide its own progress indicator.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GiveUpOrderResp;

public interface GiveUpOrderView {

    public void loadDataSuccess(GiveUpOrderResp giveUpOrderResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showGiveUpProgress();
    public void hideGiveUpProgress();

}
