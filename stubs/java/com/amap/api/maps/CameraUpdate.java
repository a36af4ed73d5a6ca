// Stand-in for AMap's CameraUpdate: a camera move (to a point and zoom, or to fit some bounds) that
// the map stand-in applies to its kept camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The position after this move; a bounds move centres the box and zooms until it fits. */
    CameraPosition apply(CameraPosition current) {
        if (bounds == null) {
            return new CameraPosition(target, zoom);
        }
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                bounds.northeast.latitude - bounds.southwest.latitude);
        float fit = span <= 0 ? 19f : (float) Math.floor(Math.log(360.0 / span) / Math.log(2));
        return new CameraPosition(bounds.getCenter(), Math.max(3f, Math.min(19f, fit)));
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
