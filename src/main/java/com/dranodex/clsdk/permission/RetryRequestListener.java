/*
 * Dialog button listener that asks again for the owner's pending required permissions under
 * REQ_REQUIRED, so onRequestPermissionsResult judges the new result as the required stage once
 * more.
 */
package com.dranodex.clsdk.permission;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryRequestListener implements DialogInterface.OnClickListener
{
    final PermissionRequester owner;
    final Activity activity;

    RetryRequestListener(PermissionRequester owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionRequester.requestPermissions(activity, owner.pendingPermissions, PermissionRequester.REQ_REQUIRED);
    }
}
