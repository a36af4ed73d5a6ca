/*
 * Submits the current user's decision to give up an order, with a reason. loadData checks
 * connectivity and requires a non-blank reason. It then builds a GiveUpOrderRequest from the order
 * id, user id, reason and isErrand flag. It shows the give-up progress and passes the request to
 * GiveUpOrderModel, whose loadDataSuccess or loadDataFail callbacks hide that progress and forward
 * the result.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.GiveUpOrderModel;
import com.bravevik.vlifeedilivery.PresenterView.GiveUpOrderView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GiveUpOrderRequest;
import com.bravevik.vlifeedilivery.request.GiveUpOrderResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

/**
 * 放弃订单提交
 *
 */
public class GiveUpOrderPredenter extends BasePresenter<GiveUpOrderView> implements IGiveUpOrderPresenter {
    private GiveUpOrderView giveUpView;
    private GiveUpOrderModel giveUpModel;

    public GiveUpOrderPredenter(GiveUpOrderView giveUpView) {
        this.giveUpView = giveUpView;
        attchView(giveUpView);
        giveUpModel = new GiveUpOrderModel(this);
    }

    /**
     * Only the reason is validated here; orderId and isErrand are copied into the request as
     * given.
     */
    public void loadData(String orderId,String mReason,int isErrand){

        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
            return;
        }

        if(StringUtils.isBlank(mReason)){
            ToastUtil.show("请选择原因");
            return;
        }

        GiveUpOrderRequest giveUpOrderRequest = new GiveUpOrderRequest();
        giveUpOrderRequest.setOrderId(orderId);
        giveUpOrderRequest.setUserId(getUserId());
        giveUpOrderRequest.setReason(mReason);
        giveUpOrderRequest.setIsErrand(isErrand);

        // Uses the view's give-up progress methods rather than generic ones, and both callbacks
        // hide the same indicator.
        giveUpView.showGiveUpProgress();
        giveUpModel.loadData(giveUpOrderRequest);
    }

    @Override
    public void loadDataSuccess(GiveUpOrderResp giveUpOrderResp) {
        giveUpView.hideGiveUpProgress();
        giveUpView.loadDataSuccess(giveUpOrderResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {

        giveUpView.hideGiveUpProgress();
        giveUpView.loadDataFail(errorMsgBean);
    }
}
