// Stand-in for AMap's AMapLocationClient: hands on to Android's LocationManager (GPS and network
// providers, at the option's interval); each fix becomes an AMapLocation whose province and city
// come from android.location.Geocoder (the shared one in AndroidGeocoder), given to the listener on
// the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AndroidGeocoder;

import java.util.List;

/**
 * startLocation first removes its LocationManager listener, so a restart never stacks
 * registrations; fixes arrive on the main looper and, when addresses are wanted, wait for a
 * Geocoder callback, whose error still delivers the fix with empty province and city. The listener
 * is read as each fix is delivered, so fixes queued before onDestroy are dropped. A new option's
 * interval applies at the next startLocation, its address flag at the next fix.
 */
public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The one listener that gets fixes; a later call replaces the earlier one. */
    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Asks the providers for updates; calling it again restarts them with the current option. */
    public synchronized void startLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            Log.w(TAG, "no LocationManager");
            return;
        }
        lm.removeUpdates(fixes);
        List<String> available = lm.getAllProviders();
        request(lm, available, LocationManager.GPS_PROVIDER);
        request(lm, available, LocationManager.NETWORK_PROVIDER);
    }

    private void request(LocationManager lm, List<String> available, String provider) {
        if (!available.contains(provider)) {
            return;
        }
        try {
            lm.requestLocationUpdates(provider, option.getInterval(), 0f, fixes, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission for " + provider, e);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "provider " + provider + " refused", e);
        }
    }

    public synchronized void onDestroy() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(fixes);
        }
        listener = null;
    }

    private void onFix(Location location) {
        final AMapLocation fix = new AMapLocation(location);
        if (!option.isNeedAddress()) {
            deliver(fix);
            return;
        }
        AndroidGeocoder.get(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1,
                new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        fillAddress(fix, addresses);
                        deliver(fix);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.w(TAG, "reverse geocoding failed: " + errorMessage);
                        deliver(fix);
                    }
                });
    }

    private static void fillAddress(AMapLocation fix, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address a = addresses.get(0);
        fix.setProvince(a.getAdminArea());
        fix.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
    }

    private void deliver(final AMapLocation fix) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (l != null) {
                    l.onLocationChanged(fix);
                }
            }
        });
    }
}
