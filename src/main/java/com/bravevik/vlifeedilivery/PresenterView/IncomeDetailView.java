/*
 * Callback contract that IncomeDetailActivity implements: a success call with the IncomeDetailResp
 * for one page, a failure call with an ErrorMsgBean, and a pair of calls to show and hide
 * progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.IncomeDetailResp;

public interface IncomeDetailView {
    public void loadDataSuccess(IncomeDetailResp incomeDetailResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showIncomeDetailProgress();
    public void hideIncomeDetailProgress();
}
