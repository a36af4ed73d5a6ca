// Stand-in for AMap's Marker: a marker kept on the map stand-in (AMap.getMarkers()) until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Takes the marker off its map. */
    public void remove() {
        map.removeMarker(this);
    }

    @Override
    public String toString() {
        return "Marker(" + position + ", " + icon + ", title=" + title + ")";
    }
}
