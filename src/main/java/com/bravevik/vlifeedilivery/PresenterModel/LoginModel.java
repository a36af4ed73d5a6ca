/*
 * Sends a login request and hands the outcome to LoginPresenter. loadData posts the request, and
 * the network layer answers later through onSuccess or onFail. onSuccess parses the reply text
 * into LoginResp and routes it by its result field, while onFail passes the transport error
 * straight on.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.LoginPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.LoginRequest;
import com.bravevik.vlifeedilivery.request.LoginResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class LoginModel extends HttpService {

    private LoginPresenter loginPresenter;

    public LoginModel(LoginPresenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    public void loadData(LoginRequest loginRequest){
        // The integer 10004 is sent along with the request, and this model is passed as the object
        // whose onSuccess or onFail receives the answer.
        NetUtils.getinStance().post("https://api.example/delivery_getdata.ashx",loginRequest,this,10004);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        checkObject(body.getSuccessMsg(), LoginResp.class, body.getRespCode());

        LoginResp loginResp=null;
        try {
            loginResp = JsonUtil.fromJson(body.getSuccessMsg(), LoginResp.class);
        }catch (Exception e){
            // A parse exception is only printed, so loginResp stays null and the guard below ends
            // the call without reaching the presenter.
            e.printStackTrace();
        }

        if (loginResp == null) {
            return; // checkObject has reported the failure
        }

        // Only a result of exactly 1 counts as success. A result of 0, or any other value, becomes
        // a failure that carries the server's message with the transport body's response code.
        if (loginResp.getResult()==1){
            loginPresenter.loadDataSuccess(loginResp);
        }else {
            ErrorMsgBean msgBean=new ErrorMsgBean();
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(loginResp.getErrorMsg());
            loginPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean body) {
        loginPresenter.loadDataFail(body);
    }
}
