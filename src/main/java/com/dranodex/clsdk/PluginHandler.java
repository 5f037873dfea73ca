/*
 * Copies the application's manifest meta-data into a string map when init runs, and sets the
 * static debug flag from its "is_debug" entry. Callers then read values through getParams. They
 * can also have getPlugin create the class named under "cl_plugin_" plus a type number, which
 * gives null when no class is named or it cannot be created. The game's SdkCallback sits in a
 * static field, apart from the instance and from init.
 */
package com.dranodex.clsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dranodex.clsdk.api.SdkCallback;
import com.dranodex.clsdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the SDK reads from the game's configuration: the application's meta-data, the
 * plugins it names and the game's callback.
 */
public class PluginHandler {

    public static boolean sIsDebug;
    private static SdkCallback sCallback;
    private final Map<String, String> mParams = new HashMap<String, String>();

    PluginHandler() {
    }

    public static PluginHandler getInstance() {
        return PluginHandler.SingletonClassInstance.sInstance;
    }

    /**
     * Holder idiom: the JVM builds the single instance when getInstance first touches this class,
     * thread-safely and without locking.
     */
    private static class SingletonClassInstance {
        private static final PluginHandler sInstance = new PluginHandler();
    }

    /**
     * 在Application中读取meta-data配置
     */
    public void init(Context context) {
        // Cleared first, so a repeated init drops keys the new meta-data lacks; if the lookup
        // below fails, the map stays empty.
        mParams.clear();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // A value that looks like a number or a boolean arrives as Integer or Boolean.
                for (String key : info.metaData.keySet()) {
                    // String.valueOf turns an int such as 1234 into "1234" and true into "true"; a
                    // null value becomes the text "null".
                    mParams.put(key, String.valueOf(info.metaData.get(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w("PluginHandler init failed: " + e);
        }
        // Runs even after a failed lookup; a missing key parses as false.
        sIsDebug = Boolean.parseBoolean(mParams.get("is_debug"));
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * The plugin whose class the meta-data "cl_plugin_" + type names, or null.
     */
    public Object getPlugin(int type, Activity activity) {
        String className = mParams.get("cl_plugin_" + type);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; each call creates a new instance.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.w("getPlugin " + className + " failed: " + e);
            return null;
        }
    }

    public static void setCallback(SdkCallback callback) {
        sCallback = callback;
    }

    public static SdkCallback getCallback() {
        return sCallback;
    }
}
