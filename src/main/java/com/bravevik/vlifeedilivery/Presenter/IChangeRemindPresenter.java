/*
 * Declares the outcome callbacks: loadDataSuccess takes an EditRemindResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditRemindResp;

public interface IChangeRemindPresenter {
    void loadDataSuccess(EditRemindResp remindResp);

    void loadDataFail(ErrorMsgBean errorMsgBean);

}
