/*
 * Rewarded video plugin that simulates an ad network without showing anything. Load and show each
 * start a thread that sleeps two seconds and then posts a message to a Handler. The Handler turns
 * these messages into PluginHandler callbacks: load reports success, and show grants the reward
 * for the stored Advertise. Both methods write the Advertise into one shared field, so the reward
 * reports whichever Advertise was passed most recently, not the one from that show call.
 */
package com.dranodex.clsdk.def_impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dranodex.clsdk.PluginHandler;
import com.dranodex.clsdk.api.VideoAdPlugin;
import com.dranodex.clsdk.bean.Advertise;
import com.dranodex.clsdk.utils.LogUtil;

/**
 * Desc: 激励视频广告插件
 * <p>
 */
public class DefaultAd implements VideoAdPlugin {

    private static final int CODE_LOAD_SUCCESS = 100;
    private static final int CODE_SHOW_SUCCESS = 200;
    /**
     * Written on the caller's thread and read on the Handler's thread when the reward callback
     * fires; an overlapping load or show replaces it before that read.
     */
    Advertise mCurrAdvertise;

    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            LogUtil.w("handleMessage=" + msg.what);
            switch (msg.what) {
                case CODE_LOAD_SUCCESS:
                    if (PluginHandler.getCallback() != null)
                        PluginHandler.getCallback().onAdvertiseLoaded(true);
                    break;
                case CODE_SHOW_SUCCESS:
                    if (PluginHandler.getCallback() != null)
                        PluginHandler.getCallback().onGetAdvertiseReward(mCurrAdvertise);
                    break;
            }
        }
    };

    @Override
    public boolean isSupportMethod(String methodName) {
        // Claims every method, so CLSingleAd always forwards load and show calls to this plugin.
        return true;
    }

    @Override
    public void loadVideoAd(Activity activity, Advertise advertise) {
        LogUtil.i("loadVideoAd，advertise:" + advertise);
        mCurrAdvertise = advertise;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Fixed 2000 ms delay before reporting; an interrupt only prints the trace and
                    // still sends the success message.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(CODE_LOAD_SUCCESS);
            }
        }.start();
    }

    @Override
    public void showVideoAd(Activity activity, Advertise advertise) {
        LogUtil.i("showVideoAd，advertise:" + advertise);
        mCurrAdvertise = advertise;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.sendEmptyMessage(CODE_SHOW_SUCCESS);
            }
        }.start();
    }

}
