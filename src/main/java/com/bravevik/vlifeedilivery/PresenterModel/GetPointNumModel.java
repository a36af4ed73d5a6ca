/*
 * Requests a point count and hands the outcome to the presenter. loadData posts the request with
 * code 16, passing this model as the listener. onSuccess checks the body, parses it as
 * GetPointNumResp, and calls loadDataSuccess only when the result equals 1. Otherwise it builds an
 * error from the body's message, and onFail forwards transport errors as they are.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.GetPointNumPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GetPointNumRequest;
import com.bravevik.vlifeedilivery.request.GetPointNumResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class GetPointNumModel extends HttpService {

    private GetPointNumPresenter mGetPointNumPresenter;

    public GetPointNumModel(GetPointNumPresenter getPointNumPresenter){
        this.mGetPointNumPresenter = getPointNumPresenter;
    }

    public void loadData(GetPointNumRequest getPointNumRequest){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtils = NetUtils.getinStance();

        // Code 16 is passed to post along with this model, which handles the reply in onSuccess or
        // onFail.
        netUtils.post(url, getPointNumRequest, this, 16);
    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {

        // Before parsing, checkObject gets the unparsed body, the response class and the
        // envelope's response code.
        checkObject(successMsgBean.getSuccessMsg(), GetPointNumResp.class, successMsgBean.getRespCode());

        GetPointNumResp getPointNumResp = null;
        try {
            getPointNumResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(), GetPointNumResp.class);
        } catch (Exception e) {
            // A parse exception is printed and swallowed, so a null response leads to an early
            // return with no presenter call.
            e.printStackTrace();
        }

        if (getPointNumResp == null) {
            return; // checkObject has reported the failure
        }

        if (getPointNumResp.getResult() == 1) {
            mGetPointNumPresenter.loadDataSuccess(getPointNumResp);
        } else {
            // For example, a result of 0 yields an error with the envelope's response code and the
            // errorMsg returned in the body.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(getPointNumResp.getErrorMsg());
            mGetPointNumPresenter.loadDataFail(error);
        }
    }

    @Override
    public void onFail(ErrorMsgBean errorMsg) {
        // Failures are forwarded without changes.
        mGetPointNumPresenter.loadDataFail(errorMsg);
    }

}
