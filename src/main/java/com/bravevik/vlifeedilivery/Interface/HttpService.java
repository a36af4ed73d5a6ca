/*
 * Checks a raw network response string against an expected bean class and reports failures through
 * its own httpServiceListener methods. checkObject builds an ErrorMsgBean that carries the
 * caller's respCode. It calls onFail with that bean when the string is blank or when JsonUtil
 * cannot turn it into respClass. A response that parses returns without calling either callback.
 */
package com.bravevik.vlifeedilivery.Interface;

import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;
import com.bravevik.vlifeedilivery.bean.SuccessMsgBean;
import com.bravevik.vlifeedilivery.tools.JsonUtil;
import com.bravevik.vlifeedilivery.widget.StringUtils;

public class HttpService implements httpServiceListener{

    /**
     * 用于检查返回参数是否有效
     * @param result   网络请求返回的结果
     * @param respClass   返回参数的类型
     * @param respCode   默认错误码
     * @param <T>
     */
    public <T> void checkObject(String result, Class<T> respClass,int respCode) {//String   请求参数时的返回值

        ErrorMsgBean msgBean = new ErrorMsgBean();
        msgBean.setRespCode(respCode);
        if (StringUtils.isBlank(result)) {
            msgBean.setErrorMsg("请求失败");
            onFail(msgBean);
            return;
        }


        T respBean = null;
        try {
            // Parse exceptions are caught here so that a bad string reaches the null check below
            // as a failure.
            respBean = JsonUtil.fromJson(result, respClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (respBean == null) {
            msgBean.setErrorMsg("请求失败");
            onFail(msgBean);
            return;
        }

    }

    @Override
    public void onSuccess(SuccessMsgBean data) {

    }

    @Override
    public void onFail(ErrorMsgBean errorMsgBean) {

    }
}
