/*
 * Declares the outcome callbacks: loadDataSuccess takes a GrabResp, loadDataFail an ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GrabResp;

public interface IGrabOrderPresenter {
    void loadDataSuccess(GrabResp grabResp);

    void loadDataFail(ErrorMsgBean errorMsgBean);

}
