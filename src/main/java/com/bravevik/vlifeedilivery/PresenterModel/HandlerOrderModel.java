/*
 * Posts a delivery update for an order and converts the reply into a presenter callback. loadData
 * sends the request with code 10007, registering this model as the listener. onSuccess runs
 * checkObject, parses the body as DeliveryResp, and calls loadDataSuccess when the result is 1.
 * Other results, and failures passed to onFail, end in loadDataFail.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.HandlerOrderPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.DeliveryRequest;
import com.bravevik.vlifeedilivery.request.DeliveryResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class HandlerOrderModel extends HttpService {

    private HandlerOrderPresenter handlerOrderPresenter;

    public HandlerOrderModel(HandlerOrderPresenter handlerOrderPresenter){
        this.handlerOrderPresenter = handlerOrderPresenter;
    }

    public void loadData(DeliveryRequest deliveryRequest){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtil = NetUtils.getinStance();

        // This model is the listener for the reply, which arrives in onSuccess or onFail.
        netUtil.post(url, deliveryRequest, this,10007);

    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {

        // The raw body, the target class and the envelope's response code go to checkObject before
        // parsing begins.
        checkObject(successMsgBean.getSuccessMsg(), DeliveryResp.class,
                successMsgBean.getRespCode());

        DeliveryResp deliveryResp = null;
        try {
            deliveryResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(),
                    DeliveryResp.class);
        } catch (Exception e) {
            // If parsing throws, only a stack trace is printed and the null response makes the
            // method return with no presenter call.
            e.printStackTrace();
        }

        if (deliveryResp == null) {
            return; // checkObject has reported the failure
        }

        if (deliveryResp.getResult() == 1) {
            handlerOrderPresenter.loadDataSuccess(deliveryResp);
        } else {
            // For a result such as 0, the error carries the envelope's response code and the
            // body's errorMsg.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(deliveryResp.getErrorMsg());
            handlerOrderPresenter.loadDataFail(error);
        }

    }

    @Override
    public void onFail(ErrorMsgBean errorMsgBean) {
        // Transport failures are passed to the presenter unchanged.
        handlerOrderPresenter.loadDataFail(errorMsgBean);
    }
}
