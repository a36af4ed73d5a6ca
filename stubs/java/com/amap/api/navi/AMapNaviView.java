// Stand-in for AMap's AMapNaviView: a plain map-coloured area that shows the navigation engine
// stand-in's route as text (from → to, marked while navigating) and otherwise draws nothing.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;

public class AMapNaviView extends FrameLayout {
    private final TextView routeText;
    private String lifecycle = "new";

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9E5DC);
        routeText = new TextView(context);
        routeText.setGravity(Gravity.CENTER);
        addView(routeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onCreate(Bundle savedInstanceState) {
        lifecycle = "created";
        AMapNavi.getInstance(getContext()).addView(this);
        showRoute();
    }

    public void onResume() {
        lifecycle = "resumed";
        showRoute();
    }

    public void onPause() {
        lifecycle = "paused";
    }

    public void onDestroy() {
        lifecycle = "destroyed";
        AMapNavi.getInstance(getContext()).removeView(this);
    }

    /** The last lifecycle call: new, created, resumed, paused or destroyed. */
    public String getLifecycle() {
        return lifecycle;
    }

    /** The route start of the navigation engine, or null. */
    public NaviLatLng getFrom() {
        return AMapNavi.getInstance(getContext()).getFrom();
    }

    /** The route end of the navigation engine, or null. */
    public NaviLatLng getTo() {
        return AMapNavi.getInstance(getContext()).getTo();
    }

    void showRoute() {
        AMapNavi navi = AMapNavi.getInstance(getContext());
        NaviLatLng from = navi.getFrom();
        NaviLatLng to = navi.getTo();
        routeText.setText(from == null || to == null ? ""
                : (navi.isStarted() ? "导航中 " : "") + from + " → " + to);
    }
}
