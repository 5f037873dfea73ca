/*
 * Tests CLSingleAd through its real collaborators. initAd writes meta-data into the shadow package
 * manager, PluginHandler reads it, and CLSingleAd.init picks the ad plugin named under
 * "cl_plugin_2", falling back to DefaultAd. Results come back through the static SdkCallback that
 * setUp installs, which appends them to events. Because DefaultAd answers about two seconds later,
 * the tests sleep in real time and then drain the main looper.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.adapter.CLAdAdapter;
import com.dranodex.clsdk.api.SdkCallback;
import com.dranodex.clsdk.bean.Advertise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CLSingleAdTest {

    /**
     * One Boolean per load result and the Advertise per reward, in arrival order.
     */
    private final List<Object> events = new ArrayList<Object>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback is static, so each test installs its own to collect into its own list.
        PluginHandler.setCallback(new SdkCallback() {
            @Override
            public void onAdvertiseLoaded(boolean success) {
                events.add(success);
            }

            @Override
            public void onGetAdvertiseReward(Advertise advertise) {
                events.add(advertise);
            }
        });
    }

    private void initAd(String plugin) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // A null plugin is stored by PluginHandler as the text "null", which Class.forName rejects
        // just like "no.such.Plugin", so both cases give DefaultAd.
        meta.putString("cl_plugin_2", plugin);
        // Replaces the meta-data that getApplicationInfo returns for this package, so
        // PluginHandler.init must run after it and CLSingleAd.init after that.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        PluginHandler.getInstance().init(app);
        CLSingleAd.getInstance().init(activity);
    }

    private static Advertise advertise(String adSpaceId, int rewardCount) {
        Advertise advertise = new Advertise();
        advertise.setAdSpaceId(adSpaceId);
        advertise.setRewardName("gold");
        advertise.setRewardCount(rewardCount);
        return advertise;
    }

    /** Runs the main looper until a callback arrives, at most 5 s. */
    private void awaitCallback() throws InterruptedException {
        // At most 50 rounds of 100 ms, 5 s in all, stopping at the first event; idle runs whatever
        // has been posted to the main looper by then.
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Past DefaultAd's two seconds, no callback has arrived. */
    private void assertNoCallback() throws InterruptedException {
        // 2.5 s is past the two-second delay, so any callback would have been posted by now.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void initPicksTheNamedPluginElseDefaultAd() throws Exception {
        initAd(null);
        assertTrue(CLSingleAd.getInstance().isSupport("load_video_ad"));
        initAd("no.such.Plugin");
        assertTrue(CLSingleAd.getInstance().isSupport("load_video_ad"));

        // This plugin reports load_video_ad as unsupported, so loading and showing do nothing and
        // no callback arrives, not even a failure.
        initAd(CLAdAdapter.class.getName());
        assertFalse(CLSingleAd.getInstance().isSupport("load_video_ad"));
        CLSingleAd.getInstance().loadVideoAd(activity, advertise("ad1", 1));
        CLSingleAd.getInstance().showVideoAd(activity, advertise("ad1", 1));
        assertNoCallback();
    }

    @Test
    public void loadVideoAdReportsLoadedAboutTwoSecondsLater() throws Exception {
        initAd(null);
        CLSingleAd.getInstance().loadVideoAd(activity, advertise("ad1", 1));
        // Nothing arrives synchronously; the result comes only after the delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        awaitCallback();
        assertEquals(1, events.size());
        assertEquals(true, events.get(0));
    }

    @Test
    public void badAdvertiseGivesOneToastNamingEachFieldAndNoAd() throws Exception {
        initAd(null);
        // Both fields are bad, and the single toast holds a message for each, in field order, each
        // ending in "--".
        CLSingleAd.getInstance().loadVideoAd(activity, advertise("", 0));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("adSpaceId不能为空--rewardCount值不合法--", ShadowToast.getTextOfLatestToast());
        assertNoCallback();
    }

    @Test
    public void showVideoAdRewardsThatAdvertise() throws Exception {
        initAd(null);
        Advertise advertise = advertise("ad1", 5);
        CLSingleAd.getInstance().showVideoAd(activity, advertise);
        awaitCallback();
        assertEquals(1, events.size());
        // The reward hands back the very object passed to showVideoAd, not a copy.
        assertSame(advertise, events.get(0));
    }
}
