/*
 * Submits a ReceiveOrderRequest for one order and passes the outcome to a ReceiveOrderView.
 * loadData checks the network and then the order id; if either check fails, a toast appears and
 * the view is left untouched. Otherwise the request carries the order id, the inherited user id
 * and the errand flag to the model, which was given this presenter. Both callbacks hide the
 * progress indicator before forwarding.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.ReceiveOrderModel;
import com.bravevik.vlifeedilivery.PresenterView.ReceiveOrderView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.ReceiveOrderRequest;
import com.bravevik.vlifeedilivery.request.ReceiveOrderResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class ReceiveOrderPresenter extends BasePresenter<ReceiveOrderView> implements IReceiveOrderPresenter {
    private ReceiveOrderModel receiveOrderModel;
    private ReceiveOrderView receiveOrderView;


    public ReceiveOrderPresenter(ReceiveOrderView receiveOrderView) {
        this.receiveOrderView = receiveOrderView;
        receiveOrderModel = new ReceiveOrderModel(this);
        attchView(receiveOrderView);
    }

    public void loadData(String orderId, int IsErrand) {
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
        } else if (StringUtils.isBlank(orderId)) {
            // The toast says the order number cannot be empty.
            ToastUtil.show("订单号不能为空");
        } else {
            ReceiveOrderRequest receiveOrderRequest = new ReceiveOrderRequest();

            receiveOrderRequest.setOrderId(orderId);
            receiveOrderRequest.setUserId(getUserId());
            receiveOrderRequest.setIsErrand(IsErrand);
            // The progress methods have rob-order names, but they are the ones this presenter
            // shows before the request and hides in both callbacks.
            receiveOrderView.showRobOrderProgress();
            receiveOrderModel.loadData(receiveOrderRequest);
        }
    }

    @Override
    public void loadDataSuccess(ReceiveOrderResp receiveOrderResp) {
        receiveOrderView.hideRobOrderProgress();
        receiveOrderView.loadDataSuccess(receiveOrderResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        receiveOrderView.hideRobOrderProgress();
        receiveOrderView.loadDataFail(errorMsg);
    }
}
