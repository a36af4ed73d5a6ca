// Stand-in for AMap's AMapNaviView: a plain map-coloured area that shows the navigation engine
// stand-in's route as text (from → to, marked while navigating) and otherwise draws nothing.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;

public class AMapNaviView extends FrameLayout {
    private final TextView routeText;

    public AMapNaviView(Context context) {
        super(context);
        setBackgroundColor(0xFFE9E5DC);
        routeText = new TextView(context);
        routeText.setGravity(Gravity.CENTER);
        addView(routeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).addView(this);
        showRoute();
    }

    public void onResume() {
        showRoute();
    }

    /**
     * Empty in this stub, whereas AMap's AMapNaviView pauses its map here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        AMapNavi.getInstance(getContext()).removeView(this);
    }

    void showRoute() {
        AMapNavi navi = AMapNavi.getInstance(getContext());
        NaviLatLng from = navi.getFrom();
        NaviLatLng to = navi.getTo();
        routeText.setText(from == null || to == null ? ""
                : (navi.isStarted() ? "导航中 " : "") + from + " → " + to);
    }
}
