/*
 * Declares the outcome callbacks IncomeDetaiPresenter implements: loadDataSuccess with
 * IncomeDetailResp, loadDataFail with ErrorMsgBean.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.IncomeDetailResp;

public interface IIncomeDetaiPresenter {
    void loadDataSuccess(IncomeDetailResp incomeDetailResp);

    void loadDataFail(ErrorMsgBean errorMsg);

}
