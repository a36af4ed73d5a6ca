/*
 * Wraps android.util.Log so that every call is dropped when isDebug is false. The one-argument
 * forms log under the fixed tag "Main", and the two-argument forms log under the caller's tag.
 */
package com.bravevik.vlifeedilivery.tools;

import android.util.Log;

public class LogUtil {
    private static String TAG = "Main";
    /**
     * This flag is public and mutable, so any code can turn all output from these methods on or
     * off at runtime.
     */
    public static boolean isDebug = true;

    public static void i(String msg){
        if (isDebug) Log.i(TAG,msg);
    }

    public static void d(String msg){
        if (isDebug) Log.d(TAG,msg);
    }

    public static void e(String msg){
        if (isDebug) Log.e(TAG,msg);
    }

    public static void v(String msg){
        if (isDebug) Log.v(TAG,msg);
    }

    public static void i(String tag,String msg){
        if (isDebug) Log.i(tag,msg);
    }

    public static void d(String tag,String msg){
        if (isDebug) Log.d(tag,msg);
    }

    public static void e(String tag,String msg){
        if (isDebug) Log.e(tag,msg);
    }

    public static void v(String tag,String msg){
        if (isDebug) Log.v(tag,msg);
    }
}
