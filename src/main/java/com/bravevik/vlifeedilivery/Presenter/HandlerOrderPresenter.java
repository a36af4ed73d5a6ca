/*
 * Sends a delivery-state change for one order and passes the outcome to a HandlerOrderView.
 * loadData checks the network, builds a DeliveryRequest with the inherited user id and hands it to
 * the model, which was given this presenter when it was built. Both callbacks hide the progress
 * indicator before forwarding the result, so the indicator opened before the request is closed on
 * either path.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.HandlerOrderModel;
import com.bravevik.vlifeedilivery.PresenterView.HandlerOrderView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.DeliveryRequest;
import com.bravevik.vlifeedilivery.request.DeliveryResp;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class HandlerOrderPresenter extends BasePresenter<HandlerOrderView> implements IHandlerOrderPresenter {
    private HandlerOrderModel handlerOrderModel;
    private HandlerOrderView handlerOrderView;

    /**
     * The model is built with this presenter as its callback target.
     */
    public HandlerOrderPresenter(HandlerOrderView handlerOrderView) {
        this.handlerOrderView = handlerOrderView;
        attchView(handlerOrderView);
        handlerOrderModel = new HandlerOrderModel(this);
    }

    /**
     * Without a network only a toast appears: no progress is shown and the view gets no failure
     * callback.
     */
    public void loadData(String orderId, int sendStateType, int IsErrand) {
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
        } else {
            DeliveryRequest deliveryRequest = new DeliveryRequest();

            deliveryRequest.setOrderId(orderId);
            deliveryRequest.setSendStateType(sendStateType);
            deliveryRequest.setUserId(getUserId());
            deliveryRequest.setIsErrand(IsErrand);
            handlerOrderView.showHandlerOrderProgress();
            handlerOrderModel.loadData(deliveryRequest);
        }
    }

    @Override
    public void loadDataSuccess(DeliveryResp deliveryResp) {
        handlerOrderView.hideHandlerOrderProgress();
        handlerOrderView.loadDataSuccess(deliveryResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        handlerOrderView.hideHandlerOrderProgress();
        handlerOrderView.loadDataFail(errorMsgBean);
    }
}
