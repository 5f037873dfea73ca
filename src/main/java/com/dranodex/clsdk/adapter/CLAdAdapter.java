/*
 * Video ad plugin whose methods do nothing: it reports no method as supported, and its load and
 * show calls return without any effect or callback.
 */
package com.dranodex.clsdk.adapter;

import android.app.Activity;

import com.dranodex.clsdk.api.VideoAdPlugin;
import com.dranodex.clsdk.bean.Advertise;

public class CLAdAdapter implements VideoAdPlugin {
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void loadVideoAd(Activity activity, Advertise advertise) {

    }

    @Override
    public void showVideoAd(Activity activity, Advertise advertise) {

    }
}
