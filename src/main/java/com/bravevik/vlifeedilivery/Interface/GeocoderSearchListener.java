package com.bravevik.vlifeedilivery.Interface;

import com.amap.api.services.core.LatLonPoint;

/**
 * Reports the result of a geocode lookup; the int is passed back unchanged in both callbacks.
 */
public interface GeocoderSearchListener {
    void onGeoCoderFail(String str, int i);

    void onGeoCodersuccess(LatLonPoint latLonPoint, int i);
}
