/*
 * Single callback that passes an untyped result after an order is handled.
 */
package com.bravevik.vlifeedilivery.Interface;

public interface HandlerOrderListener {
    void isHnadlerOrderSuccess(Object obj);
}
