/*
 * Fetches order details and hands them to OrderDetailPresenter. loadData posts the request with
 * this model as the callback. The reply text is checked, then parsed into OrderDetailResp and
 * split by its result field into loadDataSuccess or loadDataFail. Transport-level failures skip
 * parsing and go to the presenter unchanged through onFail.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.OrderDetailPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.OrderDetailRequest;
import com.bravevik.vlifeedilivery.request.OrderDetailResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class OrderDetailModel extends HttpService {

    private OrderDetailPresenter detailPresenter;

    public OrderDetailModel(OrderDetailPresenter detailPresenter) {
        this.detailPresenter = detailPresenter;
    }

    public void loadData(OrderDetailRequest detailRequest){
        // The request goes to the same address as the other models in this package, told apart by
        // the trailing integer 10009.
        NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx",detailRequest,this,10009);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        checkObject(body.getSuccessMsg(), OrderDetailResp.class, body.getRespCode());

        OrderDetailResp orderDetailResp=null;
        try {
            orderDetailResp = JsonUtil.fromJson(body.getSuccessMsg(), OrderDetailResp.class);
        }catch (Exception e){
            // If parsing throws, the stack trace is printed and orderDetailResp stays null.
            e.printStackTrace();
        }

        if (orderDetailResp == null) {
            return; // checkObject has reported the failure
        }

        // A result of 1 forwards the whole parsed object. For example, a result of 0 takes the
        // else branch.
        if (orderDetailResp.getResult()==1){
            detailPresenter.loadDataSuccess(orderDetailResp);
        }else {
            ErrorMsgBean msgBean=new ErrorMsgBean();
            // The code comes from the raw success body rather than the parsed reply, so the
            // presenter sees the transport's code next to the server's error text.
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(orderDetailResp.getErrorMsg());
            detailPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean body) {
        detailPresenter.loadDataFail(body);
    }
}
