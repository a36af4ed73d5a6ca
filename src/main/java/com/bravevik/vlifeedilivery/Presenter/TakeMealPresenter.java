/*
 * Sends a take-meal request for an order and relays the outcome to the view. loadData checks
 * connectivity, builds the request and hands it to the model. The model later calls
 * loadDataSuccess or loadDataFail, and each of these hides the progress indicator before passing
 * the result on.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.TakeMealModel;
import com.bravevik.vlifeedilivery.PresenterView.TakeMealView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.TakeMealRequest;
import com.bravevik.vlifeedilivery.request.TakeMealResp;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class TakeMealPresenter extends BasePresenter<TakeMealView> implements ITakeMealPresenter {

    private TakeMealModel takeMealModel;
    private TakeMealView takeMealView;

    public TakeMealPresenter(TakeMealView view){
        this.takeMealView = view;
        // The model keeps this presenter so it can report back through the two callbacks below.
        takeMealModel = new TakeMealModel(this);
        attchView(view);
    }

    public void loadData(String orderId,int IsErrand){
        // When there is no network, only a toast appears: no progress is shown, no request is made
        // and no callback follows.
        if (!NetUtils.checkNetWorkStatus()) {

            ToastUtil.show(Constant.no_network);

        } else {

            TakeMealRequest takeMealRequest = new TakeMealRequest();
            takeMealRequest.setUserId(getUserId());
            takeMealRequest.setOrderId(orderId);
            takeMealRequest.setIsErrand(IsErrand);

            // Progress is shown before the model is called, and both callbacks hide it again.
            takeMealView.showTakeMealProgress();
            takeMealModel.loadData(takeMealRequest);
        }
    }

    @Override
    public void loadDataSuccess(TakeMealResp takeMealResp) {

        takeMealView.hideTakeMealProgress();

        takeMealView.loadDataSuccess(takeMealResp);

    }

    @Override
    public void loadDataFail(ErrorMsgBean error) {

        takeMealView.hideTakeMealProgress();

        takeMealView.loadDataFail(error);

    }
}
