/*
 * Submits a new header image for the current user. loadData checks connectivity and requires a
 * non-blank image path. It then builds an EditPicRequest from the user id and path, shows progress
 * and hands the request to ChangeHeaderModel. The model reports back through loadDataSuccess or
 * loadDataFail, and both hide progress before passing the result to the view.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.ChangeHeaderModel;
import com.bravevik.vlifeedilivery.PresenterView.ChangeHeaderView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditPicRequest;
import com.bravevik.vlifeedilivery.request.EditPicResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class ChangeHeaderPresenter extends BasePresenter<ChangeHeaderView> implements IChangeHeaderPresenter {
    private ChangeHeaderView changeheaderView;
    private ChangeHeaderModel changeHeaderModel;

    public ChangeHeaderPresenter(ChangeHeaderView changeheaderView) {
        this.changeheaderView = changeheaderView;
        // The model receives this presenter as its callback target for loadDataSuccess and
        // loadDataFail.
        changeHeaderModel = new ChangeHeaderModel(this);
        attchView(changeheaderView);
    }

    /**
     * 加载数据
     *
     * @param imgPath
     */
    public void loadData(String imgPath) {
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
            return;
        }

        if(StringUtils.isBlank(imgPath)){
            ToastUtil.show("名字不能为空");
            return;
        }

        EditPicRequest editPicRequest = new EditPicRequest();
        editPicRequest.setUserId(getUserId());
        editPicRequest.setUserIcon(imgPath);
        // Progress is shown only after both checks pass, so the early returns leave nothing on
        // screen to hide.
        changeheaderView.showProgress();
        changeHeaderModel.loadData(editPicRequest);
    }


    @Override
    public void loadDataSuccess(EditPicResp editPicResp) {
        changeheaderView.hideProgress();
        changeheaderView.loadDataSuccess(editPicResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        changeheaderView.hideProgress();
        changeheaderView.loadDataFail(errorMsgBean);
    }
}
