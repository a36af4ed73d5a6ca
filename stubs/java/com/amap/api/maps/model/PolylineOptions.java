// Stand-in for AMap's PolylineOptions: the points, width and colour of a line on the map stand-in.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder defaults to width 10 and opaque black; getPoints returns the live list.
 */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width = 10f;
    private int color = 0xFF000000;

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
