/*
 * Posts a take-meal request and routes the answer to TakeMealPresenter. After loadData, the
 * network layer calls onSuccess or onFail on this model. onSuccess checks the JSON string, parses
 * it into TakeMealResp, and forwards it on result 1. Any other result is wrapped as an error bean,
 * and transport failures go to loadDataFail unchanged.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.TakeMealPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.TakeMealRequest;
import com.bravevik.vlifeedilivery.request.TakeMealResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class TakeMealModel extends HttpService {

    private TakeMealPresenter mealPresenter;

    public TakeMealModel(TakeMealPresenter mealPresenter) {
        this.mealPresenter = mealPresenter;
    }

    public void loadData(TakeMealRequest mealRequest){
        // The integer 10012 is passed with the request, and this model serves as the callback.
        NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx",mealRequest,this,10012);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        checkObject(body.getSuccessMsg(),TakeMealResp.class,body.getRespCode());

        TakeMealResp takeMealResp=null;
        try {
            takeMealResp = JsonUtil.fromJson(body.getSuccessMsg(), TakeMealResp.class);
        }catch (Exception e){
            // On a parse exception, the trace is printed and takeMealResp keeps its null value.
            e.printStackTrace();
        }

        if (takeMealResp == null) {
            return; // checkObject has reported the failure
        }

        // Only result 1 is a success path. Every other value produces a new ErrorMsgBean.
        if (takeMealResp.getResult()==1){
            mealPresenter.loadDataSuccess(takeMealResp);
        }else {
            ErrorMsgBean msgBean=new ErrorMsgBean();
            // The code from the transport body is paired with the server's errorMsg from the
            // parsed reply.
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(takeMealResp.getErrorMsg());
            mealPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean msgBean) {
        mealPresenter.loadDataFail(msgBean);
    }
}
