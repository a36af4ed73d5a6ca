/*
 * Loads the current user's profile through the model and hands the result to the view. A progress
 * indicator is shown while the request runs and is hidden in both callbacks, while a missing
 * network is reported as a failure without any request.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.UserInforModel;
import com.bravevik.vlifeedilivery.PresenterView.UserInforView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GetInfoRequest;
import com.bravevik.vlifeedilivery.request.GetInfoResp;

public class UserInforPresenter extends BasePresenter<UserInforView> implements IUserInforPresenter {

    private UserInforModel userInforModel;
    private UserInforView userInforView;
    private ErrorMsgBean mErrorMsgBean;

    public UserInforPresenter(UserInforView inforView) {
        this.userInforView = inforView;
        // The model is given this presenter so that it can call loadDataSuccess or loadDataFail.
        userInforModel = new UserInforModel(this);
    }

    public void loadData() {

        // Each call creates a fresh error bean with response code 10002, replacing the previous
        // one. It reaches the view only in the offline branch.
        mErrorMsgBean = new ErrorMsgBean();
        mErrorMsgBean.setRespCode(10002);

        if (!NetUtils.checkNetWorkStatus()) {

            mErrorMsgBean.setErrorMsg(Constant.no_network);
            // When offline, the view gets loadDataFail directly, progress is never shown or
            // hidden, and the model is not contacted.
            userInforView.loadDataFail(mErrorMsgBean);

        } else {

            GetInfoRequest infoRequest = new GetInfoRequest();
            infoRequest.setUserId(getUserId());

            userInforView.showInforProgress();
            userInforModel.loadData(infoRequest);
        }
    }

    @Override
    public void loadDataSuccess(GetInfoResp infoResp) {

        userInforView.hideInforProgress();

        userInforView.loadDataSuccess(infoResp);


    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsgBean) {

        userInforView.hideInforProgress();

        userInforView.loadDataFail(errorMsgBean);

    }
}
