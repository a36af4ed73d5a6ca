/*
 * Callback contract for fetching the point number: a success call with the GetPointNumResp, a
 * failure call with an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.GetPointNumResp;

public interface GetPointNumView {

    public void loadDataSuccess(GetPointNumResp pointNumResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showProgress();
    public void hideProgress();
}
