/*
 * Stand-in for the TrackingIO SDK (com.reyun.tracking.sdk), which no registry here serves.
 * The real SDK reports each event to the vendor's server; this one writes each call to the
 * device log under the tag "TrackingIO": the method's name and its arguments, in order.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import java.util.Arrays;

public class Tracking {

    private static void report(String method, Object... args) {
        Log.i("TrackingIO", method + " " + Arrays.toString(args));
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        report("initWithKeyAndChannelId", application, appKey, channelId);
    }

    public static void setDebugMode(boolean debug) {
        report("setDebugMode", debug);
    }

    public static void setOrder(String orderNo, String currencyType, float amount) {
        report("setOrder", orderNo, currencyType, amount);
    }

    public static void setPayment(String orderNo, String paymentType, String currencyType, float amount) {
        report("setPayment", orderNo, paymentType, currencyType, amount);
    }

    public static void setRegisterWithAccountID(String accountId) {
        report("setRegisterWithAccountID", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        report("setLoginSuccessBusiness", accountId);
    }

    public static void setEvent(String eventName) {
        report("setEvent", eventName);
    }

    public static void exitSdk() {
        report("exitSdk");
    }

    public static void setAdShow(String adPlatform, String adId, String result) {
        report("setAdShow", adPlatform, adId, result);
    }

    public static void setAdClick(String adPlatform, String adId) {
        report("setAdClick", adPlatform, adId);
    }

    public static void setAppDuration(long duration) {
        report("setAppDuration", duration);
    }
}
