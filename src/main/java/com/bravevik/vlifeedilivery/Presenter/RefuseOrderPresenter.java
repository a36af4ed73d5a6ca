/*
 * Submits a RefuseRequest for one order and passes the outcome to a RefuseOrderView. A missing
 * network or a blank order id shows a toast and sends nothing. Otherwise the request is built with
 * the inherited user id and the errand flag and passed to the model, which was created with this
 * presenter. Its callbacks hide the refuse progress indicator before forwarding the response or
 * error.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.RefuseOrderModel;
import com.bravevik.vlifeedilivery.PresenterView.RefuseOrderView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.RefuseRequest;
import com.bravevik.vlifeedilivery.request.RefuseResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class RefuseOrderPresenter extends BasePresenter<RefuseOrderView> implements IRefuseOrderPresenter {
    private RefuseOrderModel refuseOrderModel;
    private RefuseOrderView refuseOrderView;

    public RefuseOrderPresenter(RefuseOrderView refuseOrderView) {
        this.refuseOrderView = refuseOrderView;
        refuseOrderModel = new RefuseOrderModel(this);
        attchView(refuseOrderView);
    }

    public void loadData(String orderId, int isErrand) {
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
        } else if (StringUtils.isBlank(orderId)) {
            // The toast says the order number cannot be empty.
            ToastUtil.show("订单号不能为空");
        } else {
            RefuseRequest refuseRequest = new RefuseRequest();
            refuseRequest.setOrderId(orderId);
            refuseRequest.setUserId(getUserId());
            refuseRequest.setIsErrand(isErrand);
            // Progress is shown only on this branch, which pairs it with the hide in each
            // callback; the toast branches never show it.
            refuseOrderView.showRefuseOrderProgress();
            refuseOrderModel.loadData(refuseRequest);
        }
    }

    @Override
    public void loadDataSuccess(RefuseResp refuseResp) {
        refuseOrderView.hideRefuseOrderProgress();
        refuseOrderView.loadDataSuccess(refuseResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        refuseOrderView.hideRefuseOrderProgress();
        refuseOrderView.loadDataFail(errorMsg);
    }
}
