// Stand-in for Pgyer's PgyUpdateManager (the update service): asks the update backend for the
// newest build of the app id (GET http://update.example/update?appId=...) on a background thread,
// and tells the listener on the main thread: onUpdateAvailable(the whole JSON answer) when its
// data.versionCode is above the app's own version code, else onNoUpdateAvailable().
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PgyUpdateManager {
    private static final String TAG = "PgyUpdateManager";
    static final String UPDATE_URL = "http://update.example/update?appId=";

    private PgyUpdateManager() {
    }

    public static void register(final Activity activity, final String appId,
                                final UpdateManagerListener listener) {
        final Context app = activity.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    String json = get(UPDATE_URL + URLEncoder.encode(appId, "UTF-8"));
                    JSONObject o = new JSONObject(json);
                    JSONObject data = o.optJSONObject("data");
                    if ("0".equals(o.optString("code")) && data != null
                            && data.optLong("versionCode", -1) > ownVersionCode(app)) {
                        answer = json;
                    }
                } catch (Exception e) {
                    Log.w(TAG, "update check failed", e);
                }
                final String update = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (update != null) {
                            listener.onUpdateAvailable(update);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }, "PgyUpdateManager").start();
    }

    @SuppressWarnings("deprecation")
    private static long ownVersionCode(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
                return new String(bytes.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
