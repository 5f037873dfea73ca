/*
 * Contract for rewarded video ad plugins: load an ad for an Activity and Advertise, then show it.
 */
package com.dranodex.clsdk.api;

import android.app.Activity;

import com.dranodex.clsdk.bean.Advertise;

public interface VideoAdPlugin extends BasePlugin {

    /**
     * 加载激励视频广告 <br/>
     */
    void loadVideoAd(Activity activity, Advertise advertise);

    /**
     * 展示激励视频广告 <br/>
     */
    void showVideoAd(Activity activity, Advertise advertise);

}
