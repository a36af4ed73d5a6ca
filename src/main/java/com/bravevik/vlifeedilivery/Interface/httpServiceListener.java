package com.bravevik.vlifeedilivery.Interface;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;

/**
 * Result callback pair: onSuccess receives a SuccessMsgBean, onFail receives an ErrorMsgBean.
 */
public interface httpServiceListener {
    public void onSuccess(SuccessMsgBean data);

    public void onFail(ErrorMsgBean errorMsgBean);


}
