/*
 * Posts a profile-picture edit request and turns the reply into a presenter callback. loadData
 * sends the request with code 10010, passing this model as the listener, and the reply is handled
 * in onSuccess or onFail. onSuccess runs checkObject and then parses the body as EditPicResp. A
 * result of 1 becomes loadDataSuccess, and any other value becomes loadDataFail carrying the
 * body's errorMsg.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.ChangeHeaderPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditPicRequest;
import com.bravevik.vlifeedilivery.request.EditPicResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;
import com.bravevik.vlifeedilivery.tools.LogUtil;

public class ChangeHeaderModel extends HttpService {

    private ChangeHeaderPresenter changeHeaderPresenter;

    public ChangeHeaderModel(ChangeHeaderPresenter changeHeaderPresenter){
        this.changeHeaderPresenter = changeHeaderPresenter;
    }

    public void loadData(EditPicRequest request){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtils = NetUtils.getinStance();

        // This model is the listener, so the reply is handled by the overrides below.
        netUtils.post(url,request,this,10010);
    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {
        // Base-class handling runs before checkObject receives the raw body, the target class and
        // the envelope's response code.
        super.onSuccess(successMsgBean);

        checkObject(successMsgBean.getSuccessMsg(), EditPicResp.class,
                successMsgBean.getRespCode());

        EditPicResp editPicResp = null;
        try {
            // A parse exception is only printed and leaves the response null, so the presenter is
            // not called from here.
            editPicResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(),EditPicResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (editPicResp == null) {
            return; // checkObject has reported the failure
        }

        if (editPicResp.getResult() == 1) {
            changeHeaderPresenter.loadDataSuccess(editPicResp);
        } else {
            // For example, a result of 0 produces an error with the envelope's response code and
            // the body's errorMsg text.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(editPicResp.getErrorMsg());
            changeHeaderPresenter.loadDataFail(error);
        }
    }

    @Override
    public void onFail(ErrorMsgBean errorMsgBean) {
        super.onFail(errorMsgBean);
        LogUtil.d("请求第三次");
        // Transport failures go to the presenter unchanged, after the base handler and a debug
        // log.
        changeHeaderPresenter.loadDataFail(errorMsgBean);

    }
}
