/*
 * Callback contract for taking a meal: a success call with the TakeMealResp, a failure call with
 * an ErrorMsgBean, and a pair of calls to show and hide its own progress indicator.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.TakeMealResp;

public interface TakeMealView {

    public void loadDataSuccess(TakeMealResp takeMealResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showTakeMealProgress();
    public void hideTakeMealProgress();
}
