/*
 * Requests one page of income detail for the current user and passes the result to an
 * IncomeDetailView. loadData either reports a missing network straight to the view as a failure,
 * or builds an IncomeDetailRequest and gives it to the model. The model was built with this
 * presenter, and both callbacks hide the progress indicator before forwarding success or failure.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.IncomeDetailModel;
import com.bravevik.vlifeedilivery.PresenterView.IncomeDetailView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.IncomeDetailRequest;
import com.bravevik.vlifeedilivery.request.IncomeDetailResp;

public class IncomeDetaiPresenter extends BasePresenter<IncomeDetailView> implements IIncomeDetaiPresenter {
    private IncomeDetailModel incomeDetailModel;
    private IncomeDetailView incomeDetailView;

    public IncomeDetaiPresenter(IncomeDetailView incomeDetailView) {
        this.incomeDetailView = incomeDetailView;
        incomeDetailModel = new IncomeDetailModel(this);
    }

    public void loadData(int curPage, int curCount) {
        // The bean gets code 10015 up front but reaches the view only when the network check
        // fails; no progress was shown on that path, so none is hidden.
        ErrorMsgBean errorMsgBean = getErrorMsgBean();
        errorMsgBean.setRespCode(10015);
        if (!NetUtils.checkNetWorkStatus()) {
            errorMsgBean.setErrorMsg(Constant.no_network);
            incomeDetailView.loadDataFail(errorMsgBean);
        } else {
            IncomeDetailRequest detailRequest = new IncomeDetailRequest();

            detailRequest.setUserId(getUserId());
            // curPage and curCount pass through unchanged, with no range check here.
            detailRequest.setCurPage(curPage);
            detailRequest.setCurCount(curCount);
            incomeDetailView.showIncomeDetailProgress();
            incomeDetailModel.loadData(detailRequest);
        }
    }

    @Override
    public void loadDataSuccess(IncomeDetailResp incomeDetailResp) {
        incomeDetailView.hideIncomeDetailProgress();
        incomeDetailView.loadDataSuccess(incomeDetailResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        incomeDetailView.hideIncomeDetailProgress();
        incomeDetailView.loadDataFail(errorMsg);
    }
}
