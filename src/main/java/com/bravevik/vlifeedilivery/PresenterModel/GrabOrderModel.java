/*
 * Sends a grab-order request and reports its outcome to the presenter. loadData posts the request
 * with code 16, with this model as the listener. onSuccess checks and parses the body as GrabResp,
 * and a result of 1 becomes loadDataSuccess. Any other result becomes loadDataFail with the body's
 * message, and onFail passes transport errors through.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.GrabOrderPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GrabOrderRequest;
import com.bravevik.vlifeedilivery.request.GrabResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class GrabOrderModel extends HttpService {

    private GrabOrderPresenter grabOrderPresenter;

    public GrabOrderModel(GrabOrderPresenter grabOrderPresenter){
        this.grabOrderPresenter = grabOrderPresenter;
    }

    public void loadData(GrabOrderRequest grabOrderRequest){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtils = NetUtils.getinStance();

        // The request goes out with code 16, and this model handles the reply.
        netUtils.post(url, grabOrderRequest, this, 16);
    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {

        // checkObject sees the unparsed body, GrabResp and the envelope code before JsonUtil
        // parses it.
        checkObject(successMsgBean.getSuccessMsg(), GrabResp.class, successMsgBean.getRespCode());

        GrabResp grabResp = null;
        try {
            grabResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(), GrabResp.class);
        } catch (Exception e) {
            // A failed parse is printed and leaves grabResp null, so the method returns without
            // telling the presenter.
            e.printStackTrace();
        }

        if (grabResp == null) {
            return; // checkObject has reported the failure
        }

        if (grabResp.getResult() == 1) {
            grabOrderPresenter.loadDataSuccess(grabResp);
        } else {
            // A result of 0, for instance, produces an error with the envelope's response code and
            // the errorMsg from the body.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(grabResp.getErrorMsg());
            grabOrderPresenter.loadDataFail(error);
        }
    }

    @Override
    public void onFail(ErrorMsgBean errorMsg) {
        // The failure is forwarded as received.
        grabOrderPresenter.loadDataFail(errorMsg);
    }

}
