/*
 * Process-wide entry point for rewarded video ads that hides which ad plugin is in use. init asks
 * PluginHandler for plugin type 2 and falls back to DefaultAd when none is returned. load and show
 * pass the Advertise on only if the plugin reports support for the named method and the Advertise
 * passes validation. init must run first: before it, isSupport returns false and both calls do
 * nothing.
 */
package com.dranodex.clsdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.api.VideoAdPlugin;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.def_impl.DefaultAd;
import com.dranodex.clsdk.utils.LogUtil;
import com.dranodex.clsdk.utils.ToastUtil;

/**
 * SDK核心功能入口，业务层直接调用这里的api
 * <p>
 */
public class CLSingleAd {

    private VideoAdPlugin mAdPlugin;

    CLSingleAd() {
    }

    /**
     * All three fields are checked before returning, so the toast lists every problem at once;
     * e.g. an empty adSpaceId and rewardCount 0 produce both messages joined.
     */
    private boolean checkAdvertise(Activity activity, Advertise advertise) {
        boolean result = true;
        String msg = "";
        if (TextUtils.isEmpty(advertise.getAdSpaceId())) {
            result = false;
            msg += "adSpaceId不能为空--";
        }
        if (TextUtils.isEmpty(advertise.getRewardName())) {
            result = false;
            msg += "rewardName不能为空--";
        }
        if (advertise.getRewardCount() <= 0) {
            result = false;
            msg += "rewardCount值不合法--";
        }

        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.defL(msg, activity);
        }

        return result;
    }

    public static CLSingleAd getInstance() {
        return CLSingleAd.SingletonClassInstance.sInstance;
    }

    /**
     * Holder class: the JVM creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingletonClassInstance {
        private static final CLSingleAd sInstance = new CLSingleAd();
    }

    public void init(Activity activity) {
        mAdPlugin = (VideoAdPlugin) PluginHandler.getInstance().getPlugin(2, activity);
        if (mAdPlugin == null) {
            mAdPlugin = new DefaultAd();
        }
    }


    public boolean isSupport(String method) {
        boolean result = false;
        if (mAdPlugin != null) {
            if (!mAdPlugin.isSupportMethod(method)) {
                LogUtil.i(mAdPlugin.toString() + "don't support : " + method);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 加载Video广告
     */
    public void loadVideoAd(Activity activity, Advertise advertise) {
        if (!isSupport("load_video_ad")) {
            return;
        }
        if (!checkAdvertise(activity, advertise)) {
            return;
        }
        mAdPlugin.loadVideoAd(activity, advertise);
    }

    /**
     * 展示Video广告
     */
    public void showVideoAd(Activity activity, Advertise advertise) {
        if (!isSupport("show_video_ad")) {
            return;
        }
        if (!checkAdvertise(activity, advertise)) {
            return;
        }
        mAdPlugin.showVideoAd(activity, advertise);
    }

}
