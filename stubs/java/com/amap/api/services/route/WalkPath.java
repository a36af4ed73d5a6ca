// Stand-in for AMap's WalkPath: one walking path, as its points, length in metres and time in
// seconds.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkPath {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    public WalkPath(List<LatLonPoint> polyline, float distance, long duration) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    /** The path's points from start to end. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
