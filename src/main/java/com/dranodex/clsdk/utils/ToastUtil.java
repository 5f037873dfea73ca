/*
 * Long-toast helper; call it on the UI thread, since Toast needs a Looper.
 */
package com.dranodex.clsdk.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows the text in a long Toast.
     */
    public static void defL(String msg, Activity activity) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
