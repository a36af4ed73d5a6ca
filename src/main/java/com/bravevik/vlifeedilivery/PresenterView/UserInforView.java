/*
 * Callback contract for user information: a success call with the GetInfoResp, a failure call with
 * an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GetInfoResp;

public interface UserInforView {

    public void loadDataSuccess(GetInfoResp infoResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showInforProgress();
    public void hideInforProgress();

}
