/*
 * Callback contract for login: a success call with the LoginResp, a failure call with an
 * ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.LoginResp;

public interface LoginView {

    public void loadDataSuccess(LoginResp loginResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showProgress();
    public void hideProgress();
}
