/*
 * Callback contract for refusing an order: a success call with the RefuseResp, a failure call with
 * an ErrorMsgBean, and a pair of calls to show and hide its own progress indicator.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.RefuseResp;

public interface RefuseOrderView {

    public void loadDataSuccess(RefuseResp refuseResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showRefuseOrderProgress();
    public void hideRefuseOrderProgress();
}
