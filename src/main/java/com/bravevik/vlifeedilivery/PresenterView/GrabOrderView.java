/*
 * Callback contract for grabbing an order: a success call with the GrabResp, a failure call with
 * an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GrabResp;

public interface GrabOrderView {

    public void loadDataSuccess(GrabResp grabResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showRobOrderProgress();
    public void hideRobOrderProgress();
}
