/*
 * Declares the outcome callbacks: loadDataSuccess takes a GiveUpOrderResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GiveUpOrderResp;

public interface IGiveUpOrderPresenter {
    void loadDataSuccess(GiveUpOrderResp giveUpOrderResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
