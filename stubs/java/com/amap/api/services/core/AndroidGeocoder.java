// Part of the AMap stand-ins (no counterpart in AMap): the one android.location.Geocoder that the
// location client and GeocodeSearch stand-ins hand their lookups to. Under Robolectric a test
// configures it with shadowOf(AndroidGeocoder.get(context)).setFromLocation(addresses).
package com.amap.api.services.core;

import android.content.Context;
import android.location.Geocoder;

public final class AndroidGeocoder {
    private static Context owner;
    private static Geocoder geocoder;

    private AndroidGeocoder() {
    }

    /** The process's geocoder; a new one when the application context changes. */
    public static synchronized Geocoder get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || owner != app) {
            owner = app;
            geocoder = new Geocoder(app);
        }
        return geocoder;
    }
}
