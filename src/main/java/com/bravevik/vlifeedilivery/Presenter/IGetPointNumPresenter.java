/*
 * Declares the outcome callbacks: loadDataSuccess takes a GetPointNumResp, loadDataFail an
 * ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GetPointNumResp;

public interface IGetPointNumPresenter {
    void loadDataSuccess(GetPointNumResp getPointNumResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
