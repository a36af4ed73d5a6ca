/*
 * Submits a new delivery name for the current user. loadData checks connectivity, then requires a
 * non-blank name. It builds an EditNameRequest from the user id and name, shows progress and
 * passes the request to ChangeNameModel. The model answers through loadDataSuccess or
 * loadDataFail, and each hides progress before handing the result or error to the view.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.ChangeNameModel;
import com.bravevik.vlifeedilivery.PresenterView.ChangeNameView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditNameRequest;
import com.bravevik.vlifeedilivery.request.EditNameResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class ChangeNamePresenter extends BasePresenter<ChangeNameView> implements IChangeNamePresenter {
    private ChangeNameView changeNameView;
    private ChangeNameModel changeNameModel;

    public ChangeNamePresenter(ChangeNameView changeNameView) {
        this.changeNameView = changeNameView;
        changeNameModel = new ChangeNameModel(this);
        attchView(changeNameView);
    }

    /**
     * 加载数据
     *
     * @param userName
     */
    public void loadData(String userName) {

        // Connectivity is checked first, so an offline user sees only the network toast, even with
        // an empty name.
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
            return;
        }

        if(StringUtils.isBlank(userName)){
            ToastUtil.show("名字不能为空");
            return;
        }

        EditNameRequest editNameRequest = new EditNameRequest();
        editNameRequest.setUserId(getUserId());
        editNameRequest.setDeliveryName(userName);
        // Shown only once validation has passed; each model callback below hides it again.
        changeNameView.showProgress();
        changeNameModel.loadData(editNameRequest);

    }


    @Override
    public void loadDataSuccess(EditNameResp editNameResp) {
        changeNameView.hideProgress();
        changeNameView.loadDataSuccess(editNameResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        changeNameView.hideProgress();
        changeNameView.loadDataFail(errorMsg);

    }
}
