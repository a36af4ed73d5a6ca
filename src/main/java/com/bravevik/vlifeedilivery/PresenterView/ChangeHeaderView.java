/*
 * Callback contract for the header change screen: a success call with the EditPicResp, a failure
 * call with an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditPicResp;

public interface ChangeHeaderView {

    public void loadDataSuccess(EditPicResp headerResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showProgress();
    public void hideProgress();

}
