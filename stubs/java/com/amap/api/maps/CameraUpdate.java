// Stand-in for AMap's CameraUpdate: a camera move (to a point, or to the centre of some bounds)
// that the map stand-in applies to its kept camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    /** The position after this move; a bounds move centres the box. */
    CameraPosition position() {
        return new CameraPosition(bounds == null ? target : bounds.getCenter());
    }
}
