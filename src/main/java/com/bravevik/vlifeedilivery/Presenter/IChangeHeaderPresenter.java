/*
 * Declares the outcome callbacks: loadDataSuccess takes an EditPicResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditPicResp;

public interface IChangeHeaderPresenter {
    void loadDataSuccess(EditPicResp editPicResp);

    void loadDataFail(ErrorMsgBean errorMsgBean);

}
