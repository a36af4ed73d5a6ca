// Stand-in for AMap's GeocodeSearch: hands an address lookup to android.location.Geocoder (the
// shared one in AndroidGeocoder) and gives the listener the matches on the main thread, with
// AMapException.CODE_AMAP_SUCCESS (1000) when the lookup ran, even with no matches.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AndroidGeocoder;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AMap's GeocodeSearch, this stub has no reverse lookup (getFromLocationAsyn), so
 * onRegeocodeSearched is never called.
 */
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

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query == null ? null : query.getLocationName();
        if (name == null || name.trim().length() == 0) {
            deliver(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            return;
        }
        // The city narrows the search the only way Geocoder allows: as part of the text.
        String city = query.getCity();
        String text = city != null && city.length() > 0 && !name.contains(city) ? city + name : name;
        AndroidGeocoder.get(context).getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                deliver(toGeocodeAddresses(addresses), AMapException.CODE_AMAP_SUCCESS);
            }

            @Override
            public void onError(String errorMessage) {
                Log.w(TAG, "geocoding failed: " + errorMessage);
                deliver(null, AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR);
            }
        });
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
            out.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
        }
        return out;
    }

    private void deliver(final List<GeocodeAddress> addresses, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(
                            addresses == null ? null : new GeocodeResult(addresses), code);
                }
            }
        });
    }
}
