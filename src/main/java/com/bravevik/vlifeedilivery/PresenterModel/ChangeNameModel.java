/*
 * Posts a display-name edit request and maps the reply onto the presenter's two callbacks.
 * loadData sends the request with code 10005 and registers this model as the listener. onSuccess
 * checks and parses the body as EditNameResp, and a result of 1 means success. Any other result,
 * and any transport failure reported to onFail, ends in loadDataFail.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.ChangeNamePresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditNameRequest;
import com.bravevik.vlifeedilivery.request.EditNameResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;
import com.bravevik.vlifeedilivery.tools.LogUtil;

public class ChangeNameModel extends HttpService {

    private ChangeNamePresenter changeNamePresenter;

    public ChangeNameModel(ChangeNamePresenter changeNamePresenter){
        this.changeNamePresenter = changeNamePresenter;
    }

    public void loadData(EditNameRequest request){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtils = NetUtils.getinStance();

        // Passing this model means the reply arrives in onSuccess or onFail below.
        netUtils.post(url,request,this,10005);
    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {
        // The base handler runs first, then checkObject is given the raw body, the class and the
        // envelope code before parsing.
        super.onSuccess(successMsgBean);

        checkObject(successMsgBean.getSuccessMsg(), EditNameResp.class,
                successMsgBean.getRespCode());

        EditNameResp editNameResp = null;
        try {
            editNameResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(),EditNameResp.class);
        } catch (Exception e) {
            // When parsing throws, the exception is printed and the response stays null, so the
            // method returns without a callback.
            e.printStackTrace();
        }

        if (editNameResp == null) {
            return; // checkObject has reported the failure
        }

        if (editNameResp.getResult() == 1) {
            changeNamePresenter.loadDataSuccess(editNameResp);
        } else {
            // A non-1 result such as 0 becomes an error that carries the envelope's response code
            // and the server's errorMsg.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(editNameResp.getErrorMsg());
            changeNamePresenter.loadDataFail(error);
        }
    }

    @Override
    public void onFail(ErrorMsgBean errorMsg) {
        super.onFail(errorMsg);
        LogUtil.d("请求第三次");
        // The failure bean is forwarded as received, after the base onFail and a debug log entry.
        changeNamePresenter.loadDataFail(errorMsg);
    }



}
