/*
 * Sends the current user's remind setting to the server. loadData checks connectivity, builds an
 * EditRemindRequest from the user id and the given value, shows progress and passes the request to
 * ChangeRemindModel. The model calls back loadDataSuccess or loadDataFail, and both hide progress
 * before forwarding the outcome to the view.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.ChangeRemindModel;
import com.bravevik.vlifeedilivery.PresenterView.ChangeRemindView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditRemindRequest;
import com.bravevik.vlifeedilivery.request.EditRemindResp;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class ChangeRemindPresenter extends BasePresenter<ChangeRemindView> implements IChangeRemindPresenter {

    private ChangeRemindView changeRemindView;
    private ChangeRemindModel changeRemindModel;

    public ChangeRemindPresenter(ChangeRemindView changeRemindView) {
        this.changeRemindView = changeRemindView;
        attchView(changeRemindView);
        changeRemindModel = new ChangeRemindModel(this);
    }


    /**
     * Connectivity is the only gate; the remind value is forwarded exactly as passed in.
     */
    public void loadData(int remind){

        if(!NetUtils.checkNetWorkStatus()){
            ToastUtil.show(Constant.no_network);
            return;
        }

        EditRemindRequest editRemindRequest = new EditRemindRequest();
        editRemindRequest.setUserId(getUserId());
        editRemindRequest.setRemind(remind);
        // Shown after the network check, so the offline path returns before any progress appears.
        changeRemindView.showProgress();
        changeRemindModel.loadData(editRemindRequest);
    }


    @Override
    public void loadDataSuccess(EditRemindResp remindResp) {
        changeRemindView.hideProgress();
        changeRemindView.loadDataSuccess(remindResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        changeRemindView.hideProgress();
        changeRemindView.loadDataFail(errorMsgBean);

    }
}
