/*
 * Claims an order for the current user. loadData checks connectivity and requires a non-blank
 * order id. It builds a GrabOrderRequest from that id and the user id, shows the grab progress and
 * passes the request to GrabOrderModel. The model reports through loadDataSuccess or loadDataFail,
 * and each hides the grab progress before handing the response or error to the view.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.GrabOrderModel;
import com.bravevik.vlifeedilivery.PresenterView.GrabOrderView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GrabOrderRequest;
import com.bravevik.vlifeedilivery.request.GrabResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class GrabOrderPresenter extends BasePresenter<GrabOrderView> implements IGrabOrderPresenter{
    private GrabOrderView grabOrderView;
    private GrabOrderModel mGrabOrderModel;

    public GrabOrderPresenter(GrabOrderView grabOrderView) {
        this.grabOrderView = grabOrderView;
        mGrabOrderModel = new GrabOrderModel(this);
        attchView(grabOrderView);
    }

    /**
     * 加载数据
     * @param orderId
     */
    public void loadData(String orderId) {
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
            return;
        }
        // A blank or null order id stops here with a toast, before any request or progress.
        if(StringUtils.isBlank(orderId)){
            ToastUtil.show("订单号不能为空");
            return;
        }

        GrabOrderRequest grabOrderRequest = new GrabOrderRequest();
        grabOrderRequest.setOrderId(orderId);
        grabOrderRequest.setUserId(getUserId());
        // Progress appears only after both checks pass, and both model callbacks hide it again.
        grabOrderView.showRobOrderProgress();
        mGrabOrderModel.loadData(grabOrderRequest);
    }


    @Override
    public void loadDataSuccess(GrabResp grabResp) {
        grabOrderView.hideRobOrderProgress();
        grabOrderView.loadDataSuccess(grabResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        grabOrderView.hideRobOrderProgress();
        grabOrderView.loadDataFail(errorMsg);
    }
}
