/*
 * In the tests, onAdvertiseLoaded(true) follows loadVideoAd, and onGetAdvertiseReward follows
 * showVideoAd with the object passed in.
 */
package com.dranodex.clsdk.api;

import com.dranodex.clsdk.bean.Advertise;

/**
 * The game's callback for ad results, set through PluginHandler.setCallback.
 */
public interface SdkCallback {

    void onAdvertiseLoaded(boolean success);

    void onGetAdvertiseReward(Advertise advertise);

}
