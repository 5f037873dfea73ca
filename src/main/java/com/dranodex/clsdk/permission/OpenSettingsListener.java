/*
 * A dialog button listener that opens the system's application-details settings screen for this
 * package, whichever dialog or button fired it.
 */
package com.dranodex.clsdk.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's details page in the system settings, where the user can grant the permissions.
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener
{
    final PermissionRequester owner;
    final Activity activity;

    OpenSettingsListener(PermissionRequester owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts builds "package:" followed by the package name; the activity is not
        // finished here, so the user can come back to it.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
