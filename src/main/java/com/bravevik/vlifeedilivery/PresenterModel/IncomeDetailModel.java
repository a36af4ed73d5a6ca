/*
 * Requests income detail records and relays the result to the presenter. loadData posts the
 * request with code 10015, with this model as the listener. onSuccess checks and parses the body
 * as IncomeDetailResp, and a result of 1 becomes loadDataSuccess. Otherwise it builds an error
 * from the body's message, and onFail forwards transport errors directly.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.IncomeDetaiPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.IncomeDetailRequest;
import com.bravevik.vlifeedilivery.request.IncomeDetailResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class IncomeDetailModel extends HttpService {

    private IncomeDetaiPresenter incomeDetaiPresenter;

    public IncomeDetailModel(IncomeDetaiPresenter incomeDetaiPresenter){
        this.incomeDetaiPresenter = incomeDetaiPresenter;
    }

    public void loadData(IncomeDetailRequest incomeDetailRequest){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtils = NetUtils.getinStance();

        // This model handles the reply in onSuccess or onFail.
        netUtils.post(url, incomeDetailRequest, this, 10015);
    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {

        // Unlike the error built further down, checkObject is given the fixed code 10015 here
        // rather than the envelope's response code.
        checkObject(successMsgBean.getSuccessMsg(), IncomeDetailResp.class, 10015);


        IncomeDetailResp incomeDetailResp = null;
        try {
            incomeDetailResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(), IncomeDetailResp.class);
        } catch (Exception e) {
            // A parse exception is printed and swallowed, leaving the response null, so the method
            // returns before any presenter call.
            e.printStackTrace();
        }

        if (incomeDetailResp == null) {
            return; // checkObject has reported the failure
        }

        if (incomeDetailResp.getResult() == 1) {
            incomeDetaiPresenter.loadDataSuccess(incomeDetailResp);
        } else {
            // A result other than 1, such as 0, gives an error with the envelope's response code
            // and the body's errorMsg.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(incomeDetailResp.getErrorMsg());
            incomeDetaiPresenter.loadDataFail(error);
        }
    }

    @Override
    public void onFail(ErrorMsgBean errorMsg) {
        // The failure goes to the presenter exactly as received.
        incomeDetaiPresenter.loadDataFail(errorMsg);
    }
}
