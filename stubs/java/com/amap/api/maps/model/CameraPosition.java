// Stand-in for AMap's CameraPosition: where the map stand-in's camera points.
package com.amap.api.maps.model;

public class CameraPosition {
    /**
     * Only the target is kept. AMap's position also has zoom, tilt and bearing.
     */
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return "CameraPosition(" + target + ")";
    }
}
