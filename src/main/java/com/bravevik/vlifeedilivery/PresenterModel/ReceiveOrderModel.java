package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.ReceiveOrderPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.ReceiveOrderRequest;
import com.bravevik.vlifeedilivery.request.ReceiveOrderResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class ReceiveOrderModel extends HttpService {

    private ReceiveOrderPresenter robOrderPresenter;

    public ReceiveOrderModel(ReceiveOrderPresenter robOrderPresenter) {
        this.robOrderPresenter = robOrderPresenter;
    }

    public void loadData(ReceiveOrderRequest robOrderRequest){
        NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx",robOrderRequest,this,10013);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        checkObject(body.getSuccessMsg(), ReceiveOrderResp.class, body.getRespCode());

        ReceiveOrderResp loginResp=null;
        try {
            loginResp = JsonUtil.fromJson(body.getSuccessMsg(), ReceiveOrderResp.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (loginResp == null) {
            return; // checkObject has reported the failure
        }

        if (loginResp.getResult()==1){
            robOrderPresenter.loadDataSuccess(loginResp);
        }else {
            ErrorMsgBean msgBean=new ErrorMsgBean();
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(loginResp.getErrorMsg());
            robOrderPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean body) {
        robOrderPresenter.loadDataFail(body);
    }
}
