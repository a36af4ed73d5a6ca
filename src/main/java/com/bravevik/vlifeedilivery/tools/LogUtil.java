package com.bravevik.vlifeedilivery.tools;

import android.util.Log;

/**
 * All output is dropped while isDebug is false.
 */
public class LogUtil {
    private static String TAG = "Main";
    public static boolean isDebug = true;

    /**
     * The one-argument forms log under the fixed tag "Main".
     */
    public static void i(String tag){
        if (isDebug) Log.i(TAG,tag);
    }

    public static void d(String tag){
        if (isDebug) Log.d(TAG,tag);
    }

    public static void e(String tag){
        if (isDebug) Log.e(TAG,tag);
    }

    public static void v(String tag){
        if (isDebug) Log.v(TAG,tag);
    }

    /**
     * Here the TAG parameter hides the static field.
     */
    public static void i(String TAG,String tag){
        if (isDebug) Log.i(TAG,tag);
    }

    public static void d(String TAG,String tag){
        if (isDebug) Log.d(TAG,tag);
    }

    public static void e(String TAG,String tag){
        if (isDebug) Log.e(TAG,tag);
    }

    public static void v(String TAG,String tag){
        if (isDebug) Log.v(TAG,tag);
    }
}
