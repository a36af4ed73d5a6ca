/*
 * Declares the outcome callbacks LoginPresenter implements: loadDataSuccess with LoginResp,
 * loadDataFail with ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.LoginResp;

public interface ILoginPresenter {
    void loadDataSuccess(LoginResp loginResp);

    void loadDataFail(ErrorMsgBean errorMsg);
}
