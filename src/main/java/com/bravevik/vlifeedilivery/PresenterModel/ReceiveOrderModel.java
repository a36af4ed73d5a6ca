/*
 * Submits an order-acceptance request and reports back to ReceiveOrderPresenter. loadData starts
 * the post, and onSuccess or onFail is called when it completes. On success, the reply string is
 * checked, parsed into ReceiveOrderResp, and routed by result: 1 goes to loadDataSuccess, anything
 * else to loadDataFail. A transport failure is passed through as given.
 */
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

    private ReceiveOrderPresenter receiveOrderPresenter;

    public ReceiveOrderModel(ReceiveOrderPresenter receiveOrderPresenter) {
        this.receiveOrderPresenter = receiveOrderPresenter;
    }

    public void loadData(ReceiveOrderRequest receiveOrderRequest){
        // 10013 is the integer tag for this request. It shares its address with the other models
        // here.
        NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx",receiveOrderRequest,this,10013);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        checkObject(body.getSuccessMsg(), ReceiveOrderResp.class, body.getRespCode());

        ReceiveOrderResp receiveOrderResp=null;
        try {
            receiveOrderResp = JsonUtil.fromJson(body.getSuccessMsg(), ReceiveOrderResp.class);
        }catch (Exception e){
            // The exception is printed and swallowed, and receiveOrderResp remains null for the
            // guard below.
            e.printStackTrace();
        }

        if (receiveOrderResp == null) {
            return; // checkObject has reported the failure
        }

        // The result field decides the branch, and only 1 is accepted as success.
        if (receiveOrderResp.getResult()==1){
            receiveOrderPresenter.loadDataSuccess(receiveOrderResp);
        }else {
            ErrorMsgBean msgBean=new ErrorMsgBean();
            // The failure bean combines two sources: the code from the transport body and the
            // message from the parsed reply.
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(receiveOrderResp.getErrorMsg());
            receiveOrderPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean body) {
        receiveOrderPresenter.loadDataFail(body);
    }
}
