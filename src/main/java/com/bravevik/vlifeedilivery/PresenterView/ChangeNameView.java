/*
 * Callback contract for the name change screen: a success call with the EditNameResp, a failure
 * call with an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditNameResp;

public interface ChangeNameView {

    public void loadDataSuccess(EditNameResp nameResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showProgress();
    public void hideProgress();

}
