/*
 * Requests the user's info and hands the reply to UserInforPresenter. loadData posts the request,
 * and the reply comes back through onSuccess or onFail. onSuccess checks and parses the text into
 * GetInfoResp, passing it on when result is 1. Any other result becomes an error bean built from
 * the body's code and the reply's message. onFail relays transport errors as received.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.UserInforPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GetInfoRequest;
import com.bravevik.vlifeedilivery.request.GetInfoResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class UserInforModel extends HttpService {

    private UserInforPresenter inforPresenter;

    public UserInforModel(UserInforPresenter inforPresenter) {
        this.inforPresenter = inforPresenter;
    }

    public void loadData(GetInfoRequest infoRequest){
        // 10002 is the integer sent along with this request, and this model is the callback
        // target.
        NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx",infoRequest,this,10002);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        checkObject(body.getSuccessMsg(),GetInfoResp.class,body.getRespCode());

        GetInfoResp getInfoResp=null;
        try {
            getInfoResp = JsonUtil.fromJson(body.getSuccessMsg(), GetInfoResp.class);
        }catch (Exception e){
            // A failed parse is logged by printing the stack trace, and getInfoResp stays null.
            e.printStackTrace();
        }

        if (getInfoResp == null) {
            return; // checkObject has reported the failure
        }

        // The branch depends solely on whether result equals 1. For example, a result of 2 is
        // reported as a failure.
        if (getInfoResp.getResult()==1){
            inforPresenter.loadDataSuccess(getInfoResp);
        }else {
            ErrorMsgBean msgBean=new ErrorMsgBean();
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(getInfoResp.getErrorMsg());
            inforPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean msgBean) {
        // The error bean from the network layer reaches the presenter without changes.
        inforPresenter.loadDataFail(msgBean);
    }
}
