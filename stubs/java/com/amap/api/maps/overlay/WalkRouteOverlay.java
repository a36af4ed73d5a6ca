// Stand-in for AMap's WalkRouteOverlay: puts a walking path on the map stand-in as a start marker,
// an end marker and one line, using the icons, colour and width the subclass gives.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one point list: start, the path's polyline with consecutive repeats dropped, then end
 * unless already last; addToMap draws it with the overridable width, colour and icons.
 * removeFromMap takes off what addToMap added and does nothing on a second call. A null path or
 * polyline gives a straight start-to-end line.
 */
public class WalkRouteOverlay {
    protected final AMap mAMap;
    private final WalkPath walkPath;
    private final LatLng start;
    private final LatLng end;

    private Marker startMarker;
    private Marker endMarker;
    private Polyline line;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        this.mAMap = amap;
        this.walkPath = path;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
    }

    /** Whether markers for the path's intermediate nodes are shown; a straight path has none to show. */
    public void setNodeIconVisibility(boolean visible) {
    }

    public void addToMap() {
        List<LatLng> points = pathPoints();
        line = mAMap.addPolyline(new PolylineOptions().addAll(points)
                .width(getRouteWidth()).color(getWalkColor()));
        startMarker = mAMap.addMarker(new MarkerOptions().position(start)
                .icon(getStartBitmapDescriptor()).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(end)
                .icon(getEndBitmapDescriptor()).title("终点"));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Moves the camera so that the start, the end and the whole path fit. */
    public void zoomToSpan() {
        LatLngBounds.Builder b = LatLngBounds.builder().include(start).include(end);
        for (LatLng p : pathPoints()) {
            b.include(p);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }

    protected float getRouteWidth() {
        return 18f;
    }

    protected int getWalkColor() {
        return 0xFF6DB74D;
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    private List<LatLng> pathPoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(start);
        if (walkPath != null && walkPath.getPolyline() != null) {
            for (LatLonPoint p : walkPath.getPolyline()) {
                LatLng ll = new LatLng(p.getLatitude(), p.getLongitude());
                if (!ll.equals(points.get(points.size() - 1))) {
                    points.add(ll);
                }
            }
        }
        if (!end.equals(points.get(points.size() - 1))) {
            points.add(end);
        }
        return points;
    }
}
