// Stand-in for AMap's Polyline: a line kept on the map stand-in (AMap.getPolylines()) until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Snapshots the options' points unmodifiably; later addAll calls on the options don't change it.
 */
public class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.getPoints()));
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.removePolyline(this);
    }

    @Override
    public String toString() {
        return "Polyline(" + points + ", width=" + width + ", color=#" + Integer.toHexString(color) + ")";
    }
}
