/*
 * Dialog button listener that finishes the Activity it was built with when clicked, ending the
 * permission flow shown by PermissionRequester.
 */
package com.dranodex.clsdk.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitAppListener implements DialogInterface.OnClickListener
{
    final PermissionRequester owner;
    final Activity activity;

    ExitAppListener(PermissionRequester owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
