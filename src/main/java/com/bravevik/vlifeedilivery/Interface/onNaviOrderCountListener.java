package com.bravevik.vlifeedilivery.Interface;

/**
 * Delivers the order count of one tab, with the index of that tab.
 */
public interface onNaviOrderCountListener {
    void RefreshonSuccess(int naviType, int count);


}
