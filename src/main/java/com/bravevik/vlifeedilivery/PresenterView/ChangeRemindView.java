/*
 * Callback contract for the remind change screen: a success call with the EditRemindResp, a
 * failure call with an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.EditRemindResp;

public interface ChangeRemindView {

    public void loadDataSuccess(EditRemindResp remindResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showProgress();
    public void hideProgress();

}
