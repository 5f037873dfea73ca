/*
 * Stand-in for the AppLog SDK (com.bytedance.applog), which no registry here serves.
 * The real SDK reports each event to the vendor's server; this one writes each call to the
 * device log under the tag "AppLog": the method's name and its arguments, in order.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class AppLog {

    static void report(String method, Object... args) {
        Log.i("AppLog", method + " " + Arrays.toString(args));
    }

    public static void setEnableLog(boolean enableLog) {
        report("setEnableLog", enableLog);
    }

    public static void init(Context context, InitConfig config) {
        report("init", context, config.appId, config.channel);
    }

    public static void onEventV3(String event) {
        report("onEventV3", event);
    }
}
