/*
 * Declares the outcome callbacks: loadDataSuccess takes an EditPasswrodResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditPasswrodResp;

public interface IChangePwdPresenter {
    void loadDataSuccess(EditPasswrodResp editPasswrodResp);

    void loadDataFail(ErrorMsgBean errorMsgBean);

}
