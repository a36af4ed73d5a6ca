// Stand-in for AMap's WalkPath: one walking path, as its points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkPath {
    private final List<LatLonPoint> polyline;

    public WalkPath(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    /** The path's points from start to end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
