/*
 * Loads the order list for OrderListPresenter. A request posted by loadData comes back through one
 * of the two HttpService callbacks. onSuccess checks and parses the JSON text into OrderListResp,
 * then chooses success or failure from its result field. onFail forwards the error bean untouched.
 */
package com.bravevik.vlifeedilivery.PresenterModel;

import com.bravevik.vlifeedilivery.Interface.HttpService;
import com.bravevik.vlifeedilivery.Presenter.OrderListPresenter;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.OrderListRequest;
import com.bravevik.vlifeedilivery.request.OrderListResp;
import com.bravevik.vlifeedilivery.tools.JsonUtil;

public class OrderListModel extends HttpService {

    private OrderListPresenter orderListPresenter;

    public OrderListModel(OrderListPresenter orderListPresenter) {
        this.orderListPresenter = orderListPresenter;
    }

    public void loadData(OrderListRequest listRequest){
        // The tag 10003 travels with the list request, and this model is the callback target.
        NetUtils.getinStance().post("http://api.example/delivery_getdata.ashx",listRequest,this,10003);
    }

    @Override
    public void onSuccess(SuccessMsgBean body) {

        // checkObject gets the same raw text, the target class and the response code before this
        // method parses the text itself.
        checkObject(body.getSuccessMsg(), OrderListResp.class, body.getRespCode());

        OrderListResp orderListResp=null;
        try {
            orderListResp = JsonUtil.fromJson(body.getSuccessMsg(), OrderListResp.class);
        }catch (Exception e){
            // A failed parse is printed, not rethrown, so the null check below stops the method.
            e.printStackTrace();
        }

        if (orderListResp == null) {
            return; // checkObject has reported the failure
        }

        // Success requires a result equal to 1. Any other number builds a fresh ErrorMsgBean from
        // the body's code and the reply's errorMsg.
        if (orderListResp.getResult()==1){
            orderListPresenter.loadDataSuccess(orderListResp);
        }else {
            ErrorMsgBean msgBean=new ErrorMsgBean();
            msgBean.setRespCode(body.getRespCode());
            msgBean.setErrorMsg(orderListResp.getErrorMsg());
            orderListPresenter.loadDataFail(msgBean);
        }

    }

    @Override
    public void onFail(ErrorMsgBean body) {
        orderListPresenter.loadDataFail(body);
    }
}
