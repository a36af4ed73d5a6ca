// Stand-in for AMap's GeocodeSearch: hands an address lookup to android.location.Geocoder (the
// shared one in AndroidGeocoder) and gives the listener the matches on the main thread, with
// AMapException.CODE_AMAP_SUCCESS (1000) when the lookup ran, even with no matches.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AndroidGeocoder;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private static final String TAG = "GeocodeSearch";
    private static final int MAX_RESULTS = 5;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        String name = query == null ? null : query.getLocationName();
        if (name == null || name.trim().length() == 0) {
            deliver(query, null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        // The city narrows the search the only way Geocoder allows: as part of the text.
        String city = query.getCity();
        final String text = city != null && city.length() > 0 && !name.contains(city) ? city + name : name;
        final Geocoder geocoder = AndroidGeocoder.get(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(query, toGeocodeAddresses(addresses), AMapException.CODE_AMAP_SUCCESS);
                }

                @Override
                public void onError(String errorMessage) {
                    Log.w(TAG, "geocoding failed: " + errorMessage);
                    deliver(query, null, AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        @SuppressWarnings("deprecation")
                        List<Address> addresses = geocoder.getFromLocationName(text, MAX_RESULTS);
                        deliver(query, toGeocodeAddresses(addresses), AMapException.CODE_AMAP_SUCCESS);
                    } catch (Exception e) {
                        Log.w(TAG, "geocoding failed", e);
                        deliver(query, null, AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
                    }
                }
            }, "GeocodeSearch").start();
        }
    }

    private static List<GeocodeAddress> toGeocodeAddresses(List<Address> addresses) {
        List<GeocodeAddress> out = new ArrayList<GeocodeAddress>();
        if (addresses == null) {
            return out;
        }
        for (Address a : addresses) {
            if (!a.hasLatitude() || !a.hasLongitude()) {
                continue;
            }
            String city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
            out.add(new GeocodeAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null,
                    a.getAdminArea(), city, new LatLonPoint(a.getLatitude(), a.getLongitude())));
        }
        return out;
    }

    private void deliver(final GeocodeQuery query, final List<GeocodeAddress> addresses, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(
                            addresses == null ? null : new GeocodeResult(query, addresses), code);
                }
            }
        });
    }
}
