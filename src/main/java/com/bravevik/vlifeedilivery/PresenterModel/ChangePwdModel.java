/*
 * Posts a password change request and converts the reply into a presenter callback. loadData sends
 * the request over HTTPS with code 10004, naming this model as the listener. onSuccess validates
 * and parses the body as EditPasswrodResp, and a result of exactly 1 counts as success. Other
 * results, and failures reported to onFail, reach the presenter through loadDataFail.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.ChangePwdPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditPasswordRequest;
import com.bravevik.vlifeedilivery.request.EditPasswrodResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class ChangePwdModel extends HttpService {

    private ChangePwdPresenter changePwdPresenter;

    public ChangePwdModel(ChangePwdPresenter changePwdPresenter) {
        this.changePwdPresenter = changePwdPresenter;
    }

    public void loadData(EditPasswordRequest editPasswordRequest) {

        String url = "https://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtil = NetUtils.getinStance();

        // The model is the listener, so the reply is handled by onSuccess or onFail.
        netUtil.post(url, editPasswordRequest, this,10004);

    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {

        // checkObject receives the unparsed body, the expected class and the envelope's response
        // code before any parsing happens.
        checkObject(successMsgBean.getSuccessMsg(), EditPasswrodResp.class,
                successMsgBean.getRespCode());

        EditPasswrodResp editPasswrodResp = null;
        try {
            editPasswrodResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(),
                    EditPasswrodResp.class);
        } catch (Exception e) {
            // A failed parse is printed, not rethrown, and leaves the response null, which ends
            // the method with no presenter call.
            e.printStackTrace();
        }

        if (editPasswrodResp == null) {
            return; // checkObject has reported the failure
        }

        if (editPasswrodResp.getResult() == 1) {
            changePwdPresenter.loadDataSuccess(editPasswrodResp);
        } else {
            // For a result such as 0, the error combines the envelope's response code with the
            // errorMsg from the parsed body.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(editPasswrodResp.getErrorMsg());
            changePwdPresenter.loadDataFail(error);
        }
    }

    @Override
    public void onFail(ErrorMsgBean errorMsgBean) {
        // Transport failures are passed straight to the presenter with no other handling.
        changePwdPresenter.loadDataFail(errorMsgBean);

    }
}
