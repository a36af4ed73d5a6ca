/*
 * Fetches a page of orders filtered by order state and location and passes the result to an
 * OrderListView. loadData reports a missing network straight to the view as a failure with code
 * 10003. Otherwise it fills an OrderListRequest and passes it to the model, which was built with
 * this presenter as its callback target. Both callbacks hide the list progress before forwarding.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.OrderListModel;
import com.bravevik.vlifeedilivery.PresenterView.OrderListView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.OrderListRequest;
import com.bravevik.vlifeedilivery.request.OrderListResp;

public class OrderListPresenter extends BasePresenter<OrderListView> implements IOrderListPresenter {
    private OrderListView orderListView;
    private OrderListModel orderListModel;


    public OrderListPresenter(OrderListView orderListView) {
        this.orderListView = orderListView;
        orderListModel = new OrderListModel(this);
        // The view is attached after the model is built; the constructor itself starts no load.
        attchView(orderListView);
    }

    public void loadData(int busiId, int IsAgent, int curCount,int orderState, double lat, double lng, int curpage) {
        ErrorMsgBean errorMsgBean = getErrorMsgBean();
        errorMsgBean.setRespCode(10003);
        if (!NetUtils.checkNetWorkStatus()) {
            errorMsgBean.setErrorMsg(Constant.no_network);
            orderListView.loadDataFail(errorMsgBean);
        } else {
            OrderListRequest listRequest = new OrderListRequest();
            listRequest.setBusiId(busiId);
            // The page size sent is fixed at 10.
            listRequest.setCurCount(10);
            listRequest.setIsAgent(IsAgent);
            listRequest.setCurPage(curpage);
            listRequest.setUserId(getUserId());
            listRequest.setOrderState(orderState);
            // lat and lng go into the request's lat and lon unchanged, with no range check.
            listRequest.setLat(lat);
            listRequest.setLon(lng);
            orderListView.showOrderListProgress();
            orderListModel.loadData(listRequest);
        }
    }

    @Override
    public void loadDataSuccess(OrderListResp orderListResp) {
        orderListView.hideOrderListProgress();
        orderListView.loadDataSuccess(orderListResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        orderListView.hideOrderListProgress();
        orderListView.loadDataFail(errorMsg);
    }
}
