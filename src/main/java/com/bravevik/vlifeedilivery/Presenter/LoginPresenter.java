/*
 * Checks login input and, when it passes, sends a LoginRequest through a LoginModel, reporting the
 * outcome to a LoginView. The checks run in order: network, user name, password, registration id.
 * The first that fails shows a toast and stops, so the view receives nothing. Both callbacks hide
 * the progress indicator before forwarding the response or error.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.LoginModel;
import com.bravevik.vlifeedilivery.PresenterView.LoginView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.LoginRequest;
import com.bravevik.vlifeedilivery.request.LoginResp;
import com.bravevik.vlifeedilivery.widget.StringUtils;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class LoginPresenter extends BasePresenter<LoginView> implements ILoginPresenter {
    private LoginModel loginModel;
    private LoginView loginView;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
        attchView(loginView);
    }


    public void loadData(String userName, String userPwd, String registrationID) {
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
        } else if (StringUtils.isBlank(userName)) {
            // The toasts say that the user name cannot be empty, that the password cannot be
            // empty, and that getting the registration id failed and the app should be restarted.
            ToastUtil.show("用户名不能为空");
        } else if (StringUtils.isBlank(userPwd)) {
            ToastUtil.show("密码不能为空");
        } else if (StringUtils.isBlank(registrationID)) {
            ToastUtil.show("极光id获取失败请重新启动");
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setUserName(userName);
            loginRequest.setPwd(userPwd);
            loginRequest.setRegistrationID(registrationID);
            // A new model is created for each attempt that passes the checks, so loginModel stays
            // null until the first request.
            loginModel = new LoginModel(this);
            loginModel.loadData(loginRequest);
            loginView.showProgress();
        }
    }

    @Override
    public void loadDataSuccess(LoginResp loginResp) {
        loginView.hideProgress();
        loginView.loadDataSuccess(loginResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        loginView.hideProgress();
        loginView.loadDataFail(errorMsg);
    }
}
