/*
 * Drives PermissionRequester under Robolectric by calling start, then feeding
 * onRequestPermissionsResult by hand with request code 1137, as the system would. Shadow calls set
 * the device side: grantPermissions changes what the app holds, and
 * setShouldShowRequestPermissionRationale picks which denial dialog follows. Each test gets a
 * fresh activity and requester from setUp. The completed field counts onComplete calls, so a
 * double completion would show as 2.
 */
package com.dranodex.clsdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /**
     * Order matters: the request is compared element by element, and the G, G, D arrays below line
     * up with it by index.
     */
    private static final String[] REQUIRED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    private Activity activity;
    private int completed;
    private PermissionRequester requester;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        requester = PermissionRequester.create(activity, new PermissionCallback() {
            @Override
            public void onComplete() {
                completed++;
            }
        });
    }

    /** The first two required permissions granted, the third denied. */
    private AlertDialog denyPhoneState(boolean rationale) {
        requester.start();
        // Grants the same two on the device, so its state agrees with the G, G, D results passed
        // below.
        shadowOf(activity.getApplication()).grantPermissions(REQUIRED[0], REQUIRED[1]);
        // true leads to the retry dialog, false to the dialog offering settings or exit; see the
        // two tests that use this.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(REQUIRED[2], rationale);
        // 1137 is the request code the requester uses, as the first test asserts.
        requester.onRequestPermissionsResult(activity, 1137, new int[]{G, G, D});
        assertEquals(0, completed);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog delivers a button click as a message to a main-thread Handler, so the
        // listener runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startRequestsTheRequiredPermissionsOrCompletesWhenGranted() {
        requester.start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1137, request.requestCode);
        assertArrayEquals(REQUIRED, request.requestedPermissions);
        assertEquals(0, completed);

        // With every permission held, a second start completes at once, without a new request.
        shadowOf(activity.getApplication()).grantPermissions(REQUIRED);
        requester.start();
        assertEquals(1, completed);
    }

    @Test
    public void allGrantedCompletesAndAnEmptyResultDoesNothing() {
        requester.start();
        // An empty result, which Android sends when a request is interrupted, neither completes
        // nor shows a dialog.
        requester.onRequestPermissionsResult(activity, 1137, new int[0]);
        assertEquals(0, completed);
        assertNull(ShadowAlertDialog.getLatestDialog());

        requester.onRequestPermissionsResult(activity, 1137, new int[]{G, G, G});
        assertEquals(1, completed);
    }

    @Test
    public void deniedWithRationaleRetriesJustTheMissingPermissions() {
        click(denyPhoneState(true), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1137, request.requestCode);
        assertArrayEquals(new String[]{REQUIRED[2]}, request.requestedPermissions);
    }

    @Test
    public void deniedForGoodOpensSettingsOrExits() {
        AlertDialog dialog = denyPhoneState(false);
        // Positive opens settings and keeps the activity; negative on the same dialog finishes it
        // without completing.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertFalse(activity.isFinishing());

        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0, completed);
    }
}
