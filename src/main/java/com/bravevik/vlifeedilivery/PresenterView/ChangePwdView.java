/*
 * Callback contract that EditPasswordActivity implements: a success call with the
 * EditPasswrodResp, a failure call with an ErrorMsgBean, and a pair of calls to show and hide
 * progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditPasswrodResp;

public interface ChangePwdView {

    public void loadDataSuccess(EditPasswrodResp passwrodResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showProgress();
    public void hideProgress();

}
