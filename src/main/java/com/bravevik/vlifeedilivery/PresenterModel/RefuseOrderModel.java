/*
 * Sends an order-refusal request and reports the result to RefuseOrderPresenter. loadData posts it
 * with this model registered for the reply. onSuccess validates and parses the text into
 * RefuseResp, then calls loadDataSuccess when result is 1 and loadDataFail otherwise. onFail
 * relays network-level errors directly.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.RefuseOrderPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.RefuseRequest;
import com.bravevik.vlifeedilivery.request.RefuseResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class RefuseOrderModel extends HttpService{
    private RefuseOrderPresenter refuseOrderPresenter;

    public RefuseOrderModel(RefuseOrderPresenter refuseOrderPresenter) {
        this.refuseOrderPresenter = refuseOrderPresenter;
    }

    public void loadData(RefuseRequest refuseRequest) {
        // Tag 10014 accompanies the refusal request, and this instance receives the callback.
        NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx", refuseRequest, this, 10014);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        checkObject(body.getSuccessMsg(), RefuseResp.class, body.getRespCode());

        RefuseResp refuseResp = null;
        try {
            refuseResp = JsonUtil.fromJson(body.getSuccessMsg(), RefuseResp.class);
        } catch (Exception e) {
            // A parse error is printed only, leaving refuseResp null.
            e.printStackTrace();
        }

        if (refuseResp == null) {
            return; // checkObject has reported the failure
        }

        // A value of exactly 1 means the refusal went through. Any other value, such as 0, is
        // reported as a failure.
        if (refuseResp.getResult() == 1) {
            refuseOrderPresenter.loadDataSuccess(refuseResp);
        } else {
            ErrorMsgBean msgBean = new ErrorMsgBean();
            // The response code is taken from the body, since the parsed reply supplies only the
            // error text used here.
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(refuseResp.getErrorMsg());
            refuseOrderPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean body) {
        refuseOrderPresenter.loadDataFail(body);
    }
}
