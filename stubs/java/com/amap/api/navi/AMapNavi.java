// Stand-in for AMap's AMapNavi (the navigation engine): guides nobody; keeps the walking route's
// from/to points it was asked for and whether navigation was started, for the view and tests.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private NaviLatLng from;
    private NaviLatLng to;
    private boolean started;
    private final List<AMapNaviView> views = new ArrayList<AMapNaviView>();

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** Keeps the route's two ends; false when either is missing. */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        // AMap calculates the route in the background and reports to its listeners. Here the ends
        // are just kept, with no callback.
        if (from == null || to == null) {
            return false;
        }
        this.from = from;
        this.to = to;
        this.started = false;
        refreshViews();
        return true;
    }

    /** Starts "navigating" the calculated route; false when no route was calculated. */
    public boolean startNavi(int naviType) {
        if (from == null || to == null) {
            return false;
        }
        this.started = true;
        refreshViews();
        return true;
    }

    public void stopNavi() {
        started = false;
        refreshViews();
    }

    /** Stops and forgets everything; the next getInstance gives a fresh engine. */
    public void destroy() {
        started = false;
        from = null;
        to = null;
        refreshViews();
        views.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    void addView(AMapNaviView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    void removeView(AMapNaviView view) {
        views.remove(view);
    }

    private void refreshViews() {
        for (AMapNaviView v : new ArrayList<AMapNaviView>(views)) {
            v.showRoute();
        }
    }

    public NaviLatLng getFrom() {
        return from;
    }

    public NaviLatLng getTo() {
        return to;
    }

    public boolean isStarted() {
        return started;
    }
}
