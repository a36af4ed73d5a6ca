/*
 * Callback contract for the order detail screen: a success call with the OrderDetailResp, a
 * failure call with an ErrorMsgBean, and a pair of calls to show and hide progress.
 */
package com.bravevik.vlifeedilivery.PresenterView;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.request.OrderDetailResp;

public interface OrderDetailView {

    public void loadDataSuccess(OrderDetailResp orderDetailResp);
    public void loadDataFail(ErrorMsgBean errorMsg);
    public void showOrderDetailProgress();
    public void hideOrderDetailProgress();
}
