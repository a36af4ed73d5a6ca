/*
 * Submits a password change for the current user. loadData checks connectivity, then requires the
 * old password, new password and repeated new password to be non-blank, in that order, and
 * requires the two new entries to match. It then builds an EditPasswordRequest with the user id
 * and both passwords, shows progress and hands the request to ChangePwdModel. The model answers
 * through loadDataSuccess or loadDataFail.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.ChangePwdModel;
import com.bravevik.vlifeedilivery.PresenterView.ChangePwdView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.EditPasswordRequest;
import com.bravevik.vlifeedilivery.request.EditPasswrodResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class ChangePwdPresenter extends BasePresenter<ChangePwdView> implements IChangePwdPresenter {

    private ChangePwdView changePwdView;
    private ChangePwdModel changePwdModel;

    public ChangePwdPresenter(ChangePwdView changePwdView) {
        this.changePwdView = changePwdView;
        attchView(changePwdView);
        changePwdModel = new ChangePwdModel(this);
    }


    /**
     * Stops at the first failed check with its own toast; e.g. blank old and new passwords show
     * only the old-password message.
     */
    public void loadData(String oldPwd,String newPwd,String againNewPwd){

        if(!NetUtils.checkNetWorkStatus()){
            ToastUtil.show(Constant.no_network);
            return;
        }

        if(StringUtils.isBlank(oldPwd)){
            ToastUtil.show("密码不能为空");
            return;
        }

        if(StringUtils.isBlank(newPwd)){
            ToastUtil.show("新密码不能为空");
            return;
        }

        if(StringUtils.isBlank(againNewPwd)){
            ToastUtil.show("再次新密码不能为空");
            return;
        }

        // Only the two new entries are compared; e.g. "abc1" and "abc2" stop here and no request
        // is sent.
        if(!newPwd.equals(againNewPwd)){
            ToastUtil.show("两次密码不一致");
            return;
        }

        EditPasswordRequest editPasswordRequest = new EditPasswordRequest();
        editPasswordRequest.setUserId(getUserId());
        editPasswordRequest.setOldPassword(oldPwd);
        editPasswordRequest.setNewPassword(newPwd);
        changePwdView.showProgress();
        changePwdModel.loadData(editPasswordRequest);
    }


    @Override
    public void loadDataSuccess(EditPasswrodResp passwrodResp) {
        // In both callbacks the view receives the result before progress is hidden.
        changePwdView.loadDataSuccess(passwrodResp);
        changePwdView.hideProgress();
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {
        changePwdView.loadDataFail(errorMsgBean);
        changePwdView.hideProgress();
    }
}
