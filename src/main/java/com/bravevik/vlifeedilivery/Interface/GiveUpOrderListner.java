package com.bravevik.vlifeedilivery.Interface;

/**
 * Called when the user gives up an order, with the order id and whether it is an errand.
 */
public interface GiveUpOrderListner {
    void onClickGiveOrder(String orderId, int isErrand);
}
