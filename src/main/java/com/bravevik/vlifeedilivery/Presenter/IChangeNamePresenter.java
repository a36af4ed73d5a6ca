/*
 * Declares the outcome callbacks: loadDataSuccess takes an EditNameResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditNameResp;

public interface IChangeNamePresenter {
    void loadDataSuccess(EditNameResp editNameResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
