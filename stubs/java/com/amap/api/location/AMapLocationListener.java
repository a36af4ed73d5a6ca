// Stand-in for AMap's AMapLocationListener: receives each fix from the location client stand-in.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
