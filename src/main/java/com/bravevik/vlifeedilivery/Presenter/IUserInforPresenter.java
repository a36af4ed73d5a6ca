/*
 * Declares the outcome callbacks: loadDataSuccess takes a GetInfoResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GetInfoResp;

public interface IUserInforPresenter {
    void loadDataSuccess(GetInfoResp infoResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
