package com.bravevik.vlifeedilivery.Interface;

import com.amap.api.services.core.LatLonPoint;

/**
 * Reports the result of a geocode lookup; the geocode id is passed back unchanged in both callbacks.
 */
public interface GeocoderSearchListener {
    void onGeoCoderFail(String errorMsg, int geoCode);

    void onGeoCodersuccess(LatLonPoint latLonPoint, int geoCode);
}
