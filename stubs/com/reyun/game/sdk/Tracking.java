/*
 * Stand-in for the ReYun game analytics SDK (com.reyun.game.sdk), which no registry here serves.
 * The real SDK reports each event to the vendor's server; this one writes each call to the
 * device log under the tag "ReYunGame": the method's name and its arguments, in order.
 * isAppOnForeground really tells, from the activities that have started and not stopped.
 */
package com.reyun.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

/**
 * Writes each call and its arguments to the device log under its own tag instead of sending it
 * anywhere. initWithKeyAndChannelId resets a counter and registers lifecycle callbacks that add
 * one for each started activity and subtract one for each stopped one; a repeat call with the same
 * application does neither. isAppOnForeground is true only while that count is above zero, so it
 * is false if init was never called.
 */
public class Tracking {

    private static Application sApplication;
    private static int sStartedActivities;

    private static void report(String method, Object... args) {
        Log.i("ReYunGame", method + " " + Arrays.toString(args));
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        report("initWithKeyAndChannelId", application, appKey, channelId);
        if (sApplication == application) {
            return;
        }
        sApplication = application;
        sStartedActivities = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                sStartedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void setPayment(String orderNo, String paymentType, String currencyType, float amount,
                                  int virtualCoinAmount, String itemName, long itemAmount, int level) {
        report("setPayment", orderNo, paymentType, currencyType, amount, virtualCoinAmount, itemName,
                itemAmount, level);
    }

    public static void setNRegisterWithAccountID(String accountId, String roleType, String serverName,
                                                 String gender, String loginServer, String roleName) {
        report("setNRegisterWithAccountID", accountId, roleType, serverName, gender, loginServer, roleName);
    }

    public static void setNLoginWithAccountID(String accountId, int level, String serverId, String roleName,
                                              String gender, String roleType) {
        report("setNLoginWithAccountID", accountId, level, serverId, roleName, gender, roleType);
    }

    public static void setEvent(String eventName) {
        report("setEvent", eventName);
    }

    public static void setEconomy(String currencyType, int virtualCoinAmount, float totalPrice, int level) {
        report("setEconomy", currencyType, virtualCoinAmount, totalPrice, level);
    }

    public static void exitSdk() {
        report("exitSdk");
    }

    public static void startHeartBeat(Context context) {
        report("startHeartBeat", context);
    }

    public static boolean isAppOnForeground() {
        return sStartedActivities > 0;
    }
}
