// Stand-in for AMap's BitmapDescriptor: names a marker icon (a drawable resource or a default
// marker hue) without holding a bitmap; the map stand-in only records it.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resId;
    private final float hue;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }

    @Override
    public String toString() {
        return resId != 0 ? "BitmapDescriptor(res=0x" + Integer.toHexString(resId) + ")"
                : "BitmapDescriptor(hue=" + hue + ")";
    }
}
