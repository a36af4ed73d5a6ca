/*
 * Loads one order's details and passes them to an OrderDetailView. loadData checks the input
 * before any request: a missing network or a blank order id reaches the view as a failure carrying
 * code 10009, not as a toast. Valid input becomes an OrderDetailRequest sent through the model,
 * which holds this presenter for its callbacks. Both callbacks hide the progress indicator first.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.OrderDetailModel;
import com.bravevik.vlifeedilivery.PresenterView.OrderDetailView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.OrderDetailRequest;
import com.bravevik.vlifeedilivery.request.OrderDetailResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> implements IOrderDetailPresenter {
    private OrderDetailView orderDetailView;
    private OrderDetailModel orderDetailModel;
    /**
     * Reassigned from getErrorMsgBean() on every loadData call and used only to report the two
     * early failures.
     */
    private ErrorMsgBean mErrorMsgBean;

    public OrderDetailPresenter(OrderDetailView orderDetailView) {
        this.orderDetailView = orderDetailView;
        orderDetailModel = new OrderDetailModel(this);
    }

    public void loadData(int busiId, int IsAgent, String mOrderId, int isErrand) {
        mErrorMsgBean = getErrorMsgBean();
        mErrorMsgBean.setRespCode(10009);
        if (!NetUtils.checkNetWorkStatus()) {
            mErrorMsgBean.setErrorMsg(Constant.no_network);
            orderDetailView.loadDataFail(mErrorMsgBean);
        } else if (StringUtils.isBlank(mOrderId)) {
            // The text says the order number cannot be empty. Neither early failure shows progress
            // first, so the view gets a failure callback without a matching show.
            mErrorMsgBean.setErrorMsg("订单号不能为空");
            orderDetailView.loadDataFail(mErrorMsgBean);
        } else {
            OrderDetailRequest detailRequest = new OrderDetailRequest();
            detailRequest.setBusiId(busiId);
            detailRequest.setUserId(getUserId());
            detailRequest.setIsAgent(IsAgent);
            detailRequest.setOrderId(mOrderId);
            detailRequest.setIsErrand(isErrand);
            orderDetailView.showOrderDetailProgress();
            orderDetailModel.loadData(detailRequest);
        }
    }

    @Override
    public void loadDataSuccess(OrderDetailResp detailResp) {
        orderDetailView.hideOrderDetailProgress();
        orderDetailView.loadDataSuccess(detailResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        orderDetailView.hideOrderDetailProgress();
        orderDetailView.loadDataFail(errorMsg);
    }
}
