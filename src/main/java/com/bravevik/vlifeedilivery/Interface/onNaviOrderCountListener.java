package com.bravevik.vlifeedilivery.Interface;

/**
 * Delivers an order count together with the order state it belongs to.
 */
public interface onNaviOrderCountListener {
    void RefreshonSuccess(int count,int OrderState);


}
