/*
 * Tests CLSingleData against the tracker classes, which here write each call to the log under the
 * tag TrackingIO, ReYunGame or AppLog. reports() reads those lines back, so the tests can check
 * which calls were made, in what order and with which arguments. initData repeats the game's
 * set-up order: meta-data, PluginHandler.init, then CLSingleData.initOnApp and initOnActivity. A
 * tracker runs only if its app key is in the meta-data, and each report checks its Statistics,
 * showing a toast instead of reporting when a needed field is unset. CLSingleData is a singleton,
 * so state can carry over between tests.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.bean.Statistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CLSingleDataTest {

    private final CLSingleData data = CLSingleData.getInstance();
    /**
     * JUnit makes a new test instance per test method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The game's set-up: meta-data, then PluginHandler and CLSingleData as its Application and Activity call them. */
    private static void initData(Activity activity, Bundle meta) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        PluginHandler.getInstance().init(app);
        CLSingleData.getInstance().initOnApp(app);
        CLSingleData.getInstance().initOnActivity(activity);
    }

    private static Bundle allTrackers() {
        Bundle meta = new Bundle();
        meta.putString("TrackingIO_AppKey", "tk");
        meta.putString("TrackingIO_ChannelId", "tc");
        meta.putString("ReYunGame_AppKey", "rk");
        meta.putString("ReYunGame_ChannelId", "rc");
        // An int here; PluginHandler turns it into the text "1234", which reaches AppLog's init.
        meta.putInt("TouTiao_Data_AppId", 1234);
        meta.putString("TouTiao_Data_ChannelId", "dc");
        // Becomes the ad platform in the TrackingIO ad reports, here "csj".
        meta.putString("cl_ad_sdk_name", "csj");
        return meta;
    }

    /** What the trackers reported, as "tag: message". */
    private static List<String> reports() {
        List<String> reports = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (Arrays.asList("TrackingIO", "ReYunGame", "AppLog").contains(item.tag)) {
                // Object's default toString (the class name, "@" and a hash) differs per run, so
                // any android.app object shows as "ctx".
                reports.add(item.tag + ": " + item.msg.replaceAll("android\\.app\\.\\w+@\\w+", "ctx"));
            }
        }
        return reports;
    }

    private static Statistics statistics() {
        Statistics s = new Statistics();
        s.setOrderNo("o1");
        s.setPaymentType("alipay");
        s.setProductId("p1");
        s.setProductName("gem");
        s.setVirCurrency("diamond");
        // 650 fen is reported as 6.5.
        s.setAmount(650);
        s.setVirAmount(60);
        s.setUserID("u1");
        s.setRoleName("hero");
        s.setServerId("s1");
        s.setRoleLevel(7);
        s.setCustomEvent("level_up");
        s.setAdSpaceId("ad1");
        return s;
    }

    @Test
    public void initStartsEachTrackerThatHasAKey() {
        Bundle meta = allTrackers();
        // Without its app key ReYunGame is never initialized, so no ReYunGame line follows.
        meta.remove("ReYunGame_AppKey");
        // A boolean meta-data value reaches PluginHandler as "true", which turns on debug mode for
        // TrackingIO and logging for AppLog.
        meta.putBoolean("is_debug", true);
        initData(activity, meta);
        assertEquals(Arrays.asList(
                "TrackingIO: initWithKeyAndChannelId [ctx, tk, tc]",
                "TrackingIO: setDebugMode [true]",
                "AppLog: setUriConfig [0]",
                "AppLog: setEnablePlay [true]",
                "AppLog: setEnableLog [true]",
                "AppLog: init [ctx, 1234, dc]"), reports());

        ShadowLog.clear();
        // onEconomy goes only to ReYunGame, as the next test shows, so with ReYunGame off nothing
        // is reported at all.
        data.onEconomy(activity, statistics());
        assertTrue(reports().isEmpty());

        // "cl_data_debug" overrides the "is_debug" that is still true, at least for TrackingIO's
        // debug mode.
        meta.putString("cl_data_debug", "false");
        initData(activity, meta);
        assertTrue(reports().contains("TrackingIO: setDebugMode [false]"));
    }

    @Test
    public void goodReportsReachTheTrackersWithComputedValues() {
        initData(activity, allTrackers());
        ShadowLog.clear();
        // One Statistics serves every report; each report takes only the fields it needs.
        Statistics s = statistics();
        data.onCreateOrder(activity, s);
        data.onPaySuccess(activity, s);
        data.onRegister(activity, s);
        data.onLogin(activity, s);
        data.onCustomEvent(activity, s);
        data.onEconomy(activity, s);
        // onExit reaches TrackingIO and ReYunGame but not AppLog.
        data.onExit(activity);
        // onAdShow and onAdClick go only to TrackingIO, with the ad space id, and with the result
        // "1" for a show.
        data.onAdShow(activity, s);
        data.onAdClick(activity, s);
        data.appDuration(activity, 300L);
        // Payment trace: amount 650 becomes 6.5 everywhere, in CNY for the two Tracking classes
        // and "¥" for AppLog. AppLog gets productName as both type and name, a count of 1 and
        // success true. ReYunGame's register and login fill the fields Statistics lacks with null,
        // and AppLog's register and login name "wechat" here.
        assertEquals(Arrays.asList(
                "TrackingIO: setOrder [o1, CNY, 6.5]",
                "AppLog: onEventCheckOut [gem, gem, p1, 1, true, diamond, ¥, true, 6.5]",
                "TrackingIO: setPayment [o1, alipay, CNY, 6.5]",
                "ReYunGame: setPayment [o1, alipay, CNY, 6.5, 60, gem, 1, 7]",
                "AppLog: onEventPurchase [gem, gem, p1, 1, alipay, ¥, true, 6.5]",
                "TrackingIO: setRegisterWithAccountID [u1]",
                "ReYunGame: setNRegisterWithAccountID [u1, null, null, null, s1, hero]",
                "AppLog: onEventRegister [wechat, true]",
                "TrackingIO: setLoginSuccessBusiness [u1]",
                "ReYunGame: setNLoginWithAccountID [u1, 7, s1, hero, null, null]",
                "AppLog: onEventLogin [wechat, true]",
                "TrackingIO: setEvent [level_up]",
                "ReYunGame: setEvent [level_up]",
                "AppLog: onEventV3 [level_up]",
                "ReYunGame: setEconomy [diamond, 60, 6.5, 7]",
                "TrackingIO: exitSdk []",
                "ReYunGame: exitSdk []",
                "TrackingIO: setAdShow [csj, ad1, 1]",
                "TrackingIO: setAdClick [csj, ad1]",
                "TrackingIO: setAppDuration [300]"), reports());
    }

    @Test
    public void badReportsGiveAToastAndNoReport() {
        initData(activity, allTrackers());
        ShadowLog.clear();
        Statistics empty = new Statistics();
        // With every string null and every int 0, all six methods reject, giving six toasts.
        data.onCreateOrder(activity, empty);
        data.onPaySuccess(activity, empty);
        data.onRegister(activity, empty);
        data.onLogin(activity, empty);
        data.onCustomEvent(activity, empty);
        data.onEconomy(activity, empty);
        // Zeroing just amount and roleLevel makes the four reports that read one of them reject
        // too, for ten toasts in all.
        Statistics noAmountNorLevel = statistics();
        noAmountNorLevel.setAmount(0);
        noAmountNorLevel.setRoleLevel(0);
        data.onCreateOrder(activity, noAmountNorLevel);
        data.onPaySuccess(activity, noAmountNorLevel);
        data.onLogin(activity, noAmountNorLevel);
        data.onEconomy(activity, noAmountNorLevel);
        assertTrue(reports().isEmpty());
        assertEquals(10, ShadowToast.shownToastCount());
        for (String method : new String[]{"onCreateOrder", "onPaySuccess", "onRegister", "onLogin", "onCustomEvent", "onEconomy"}) {
            // Each toast names the method, followed by a line saying the Statistics argument is
            // invalid.
            assertTrue(method, ShadowToast.showedToast("CLSingleData." + method + "()\nStatistics参数不合法"));
        }
    }

    @Test
    public void heartbeatRestartsOnceWhenTheAppComesBack() {
        // Only created, so initData runs before first starts, and ReYunGame's lifecycle count,
        // reset for this application, sees that start.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        initData(first.get(), allTrackers());
        first.start().resume();
        data.onResume(first.get()); // the singleton may hold an earlier test's background state
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ShadowLog.clear();

        // second is still started, so stopping first does not put the app in the background, and
        // second's resume reports nothing.
        first.pause().stop();
        data.onStop(first.get());
        data.onResume(second.get());
        assertTrue(reports().isEmpty());

        // Now no activity is started; when first comes back, its first onResume restarts the
        // heartbeat and the repeated one does not.
        second.pause().stop();
        data.onStop(second.get());
        first.restart().start().resume();
        data.onResume(first.get());
        data.onResume(first.get());
        assertEquals(Arrays.asList("ReYunGame: startHeartBeat [ctx]"), reports());
    }
}
