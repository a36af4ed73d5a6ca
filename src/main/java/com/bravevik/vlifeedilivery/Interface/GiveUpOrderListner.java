package com.bravevik.vlifeedilivery.Interface;

/**
 * Called when the user gives up an order, with the order id and a response code.
 */
public interface GiveUpOrderListner {
    void onClickGiveOrder(String orderId, int mRespCode);
}
