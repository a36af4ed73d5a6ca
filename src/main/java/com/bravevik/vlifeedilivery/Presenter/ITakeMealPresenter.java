/*
 * Declares the outcome callbacks: loadDataSuccess takes a TakeMealResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.TakeMealResp;

public interface ITakeMealPresenter {
    void loadDataSuccess(TakeMealResp takeMealResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
