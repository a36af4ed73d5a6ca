/*
 * Declares the outcome callbacks RefuseOrderPresenter implements: loadDataSuccess with RefuseResp,
 * loadDataFail with ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.RefuseResp;

public interface IRefuseOrderPresenter {
    void loadDataSuccess(RefuseResp refuseResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
