/*
 * Two static pass-throughs to android.util.Log at info and warning level; they log whatever
 * PluginHandler.sIsDebug says.
 */
package com.dranodex.clsdk.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class LogUtil {

    private static final String TAG = "CLSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
