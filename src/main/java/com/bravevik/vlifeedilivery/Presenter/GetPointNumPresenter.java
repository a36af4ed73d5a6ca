/*
 * Fetches the current user's point count. loadData checks connectivity, builds a
 * GetPointNumRequest holding only the user id, and hands it to GetPointNumModel. The model answers
 * through loadDataSuccess or loadDataFail, and both call hideProgress before passing the response
 * or error to the view.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.PresenterModel.GetPointNumModel;
import com.bravevik.vlifeedilivery.PresenterView.GetPointNumView;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.info.Constant;
import com.bravevik.vlifeedilivery.network.NetUtils;
import com.bravevik.vlifeedilivery.request.GetPointNumRequest;
import com.bravevik.vlifeedilivery.request.GetPointNumResp;
import com.bravevik.vlifeedilivery.widget.ToastUtil;

public class GetPointNumPresenter extends BasePresenter<GetPointNumView> implements IGetPointNumPresenter {

    private GetPointNumView mGetPointNumView;
    private GetPointNumModel mGetPointNumModel;

    public GetPointNumPresenter(GetPointNumView pointNumView) {
        this.mGetPointNumView = pointNumView;
        // The model is given this presenter so it can deliver its result to the callbacks below.
        mGetPointNumModel = new GetPointNumModel(this);
        attchView(mGetPointNumView);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Offline, the method shows a toast and sends no request, so neither callback runs.
        if (!NetUtils.checkNetWorkStatus()) {
            ToastUtil.show(Constant.no_network);
            return;
        }

        GetPointNumRequest getPointNumRequest = new GetPointNumRequest();
        getPointNumRequest.setUserId(getUserId());
        mGetPointNumModel.loadData(getPointNumRequest);
    }


    @Override
    public void loadDataSuccess(GetPointNumResp getPointNumResp) {
        mGetPointNumView.hideProgress();
        mGetPointNumView.loadDataSuccess(getPointNumResp);
    }

    @Override
    public void loadDataFail(ErrorMsgBean errorMsg) {
        mGetPointNumView.hideProgress();
        mGetPointNumView.loadDataFail(errorMsg);
        
    }

}
