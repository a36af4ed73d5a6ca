/*
 * Posts a request to give up an order and turns the reply into a presenter callback. loadData
 * sends the request with code 10011, with this model as the listener. onSuccess runs checkObject
 * and then parses the body as GiveUpOrderResp, where a result of 1 leads to loadDataSuccess. Any
 * other result, and any failure that reaches onFail, is reported through loadDataFail.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.GiveUpOrderPredenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GiveUpOrderRequest;
import com.bravevik.vlifeedilivery.request.GiveUpOrderResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class GiveUpOrderModel extends HttpService {

    private GiveUpOrderPredenter giveUpPredenter;

    public GiveUpOrderModel(GiveUpOrderPredenter giveUpPredenter){
        this.giveUpPredenter = giveUpPredenter;
    }

    public void loadData(GiveUpOrderRequest giveUpOrderRequest){

        String url = "http://test.delivery-api.example/delivery_getdata.ashx";

        NetUtils netUtil = NetUtils.getinStance();

        // This model is named as the listener, so its overrides below receive the reply.
        netUtil.post(url, giveUpOrderRequest, this,10011);

    }

    @Override
    public void onSuccess(SuccessMsgBean successMsgBean) {

        // checkObject is handed the raw body, the class and the envelope's response code before
        // the parse.
        checkObject(successMsgBean.getSuccessMsg(), GiveUpOrderResp.class,
                successMsgBean.getRespCode());

        GiveUpOrderResp giveUpOrderResp = null;
        try {
            giveUpOrderResp = JsonUtil.fromJson(successMsgBean.getSuccessMsg(),
                    GiveUpOrderResp.class);
        } catch (Exception e) {
            // When parsing throws, the stack trace is printed and the response remains null, so no
            // callback is made from this method.
            e.printStackTrace();
        }

        if (giveUpOrderResp == null) {
            return; // checkObject has reported the failure
        }

        if (giveUpOrderResp.getResult() == 1) {
            giveUpPredenter.loadDataSuccess(giveUpOrderResp);
        } else {
            // A result such as 0 gives an error built from the envelope's response code and the
            // body's errorMsg.
            ErrorMsgBean error = new ErrorMsgBean();
            error.setRespCode(successMsgBean.getRespCode());
            error.setErrorMsg(giveUpOrderResp.getErrorMsg());
            giveUpPredenter.loadDataFail(error);
        }

    }

    @Override
    public void onFail(ErrorMsgBean errorMsgBean) {
        // Transport failures reach the presenter unchanged.
        giveUpPredenter.loadDataFail(errorMsgBean);
    }

}
