/*
 * Posts a change to the reminder setting and reports the result to the presenter. loadData sends
 * the request with code 10008, passing this model as the listener. onSuccess runs checkObject,
 * parses the body as EditRemindResp, and calls loadDataSuccess when the result is 1. Every other
 * result, and every failure passed to onFail, goes to loadDataFail.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.ChangeRemindPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditRemindRequest;
import com.bravevik.vlifeedilivery.request.EditRemindResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class ChangeRemindModel extends HttpService {

    private ChangeRemindPresenter changeRemindPresenter;

    public ChangeRemindModel(ChangeRemindPresenter changeRemindPresenter){
        this.changeRemindPresenter = changeRemindPresenter;
    }

    public void loadData(EditRemindRequest request){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtil = NetUtils.getinStance();

        // Registering this model as the listener routes the reply to onSuccess or onFail.
        netUtil.post(url, request, this,10008);
    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {

        // The raw body, the target class and the envelope code are handed to checkObject ahead of
        // the parse.
        checkObject(successMsgBean.getSuccessMsg(), EditRemindResp.class,
                successMsgBean.getRespCode());

        EditRemindResp editRemindResp = null;
        try {
            editRemindResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(),
                    EditRemindResp.class);
        } catch (Exception e) {
            // If parsing throws, only a stack trace is printed and the null response makes the
            // method return without a callback.
            e.printStackTrace();
        }

        if (editRemindResp == null) {
            return; // checkObject has reported the failure
        }

        if (editRemindResp.getResult() == 1) {
            changeRemindPresenter.loadDataSuccess(editRemindResp);
        } else {
            // A result other than 1, for example 0, becomes an error holding the envelope's
            // response code and the body's errorMsg.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(editRemindResp.getErrorMsg());
            changeRemindPresenter.loadDataFail(error);
        }

    }

    @Override
    public void onFail(ErrorMsgBean errorMsgBean) {

        // The error bean reaches the presenter exactly as it was received.
        changeRemindPresenter.loadDataFail(errorMsgBean);

    }
}
