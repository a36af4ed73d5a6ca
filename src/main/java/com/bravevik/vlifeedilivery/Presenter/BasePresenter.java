/*
 * Generic presenter base that holds the attached view and exposes app-wide helpers. getUserId and
 * getApplication go through DeliveryApplication.getInstance, so they need the application already
 * created. detachView clears the view whatever argument is passed.
 */
package com.bravevik.vlifeedilivery.Presenter;

import com.bravevik.vlifeedilivery.DeliveryApplication;
import com.bravevik.vlifeedilivery.bean.ErrorMsgBean;

public class BasePresenter<V> implements Presenter<V> {
    //用接口的时候，注意传入的类型
    private V mvpView;

    @Override
    public void attchView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView(V mvpView) {
        this.mvpView = null;
    }

    public int getUserId(){
        return DeliveryApplication.getInstance().getUserId();
    }
    public DeliveryApplication getApplication(){
        return DeliveryApplication.getInstance();
    }

    public ErrorMsgBean getErrorMsgBean() {
        return new ErrorMsgBean();
    }
}
