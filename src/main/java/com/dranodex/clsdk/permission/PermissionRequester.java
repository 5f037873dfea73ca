/*
 * Runs Android runtime permission requests in two stages for one Activity: a required set the flow
 * insists on, then an optional set whose outcome is ignored. start filters out permissions already
 * granted and requests the rest. The host Activity must forward its permission results to
 * onRequestPermissionsResult, which either moves on to the optional stage or shows a dialog to
 * retry, open settings or exit. The pending list is shared with the retry listener, so a retry
 * asks again for the same permissions. callback.onComplete runs at once below Android 6.0, and
 * otherwise only after the optional stage.
 */
package com.dranodex.clsdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public final class PermissionRequester
{
    /**
     * Package-visible so RetryRequestListener can re-issue the required request with the same
     * code; the two codes let onRequestPermissionsResult tell the stages apart.
     */
    static final int REQ_REQUIRED = 1137;
    private static final int REQ_OPTIONAL = 1138;

    private PermissionRequester(Activity context, PermissionCallback callback)
    {
        activity = context;
        this.callback = callback;
    }

    public static PermissionRequester create(Activity context, PermissionCallback callback)
    {
        return new PermissionRequester(context, callback);
    }

    public final void start()
    {
        // 6.0 以下跳过权限请求
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onComplete();
            return;
        }

        // 6.0 以上过滤已有的权限，处理请求后结果
        pendingPermissions = new LinkedList<String>(Arrays.asList(requiredPermissions));
        filterGranted(activity, pendingPermissions);
        if (pendingPermissions.isEmpty()) {
            // 必要权限全部具备，继续拉去推荐权限
            checkAndRequest();
        }
        else {
            // 申请必要的权限
            requestPermissions(activity, pendingPermissions, REQ_REQUIRED);
        }
    }

    /**
     * 处理用户对权限授权操作的结果回调
     */
    public final void onRequestPermissionsResult(Activity context, int requestCode, int[] grantResults)
    {
        // An empty grantResults array is ignored entirely: no dialog, no next stage and no
        // callback.
        if (grantResults.length > 0)
        {
            if (REQ_REQUIRED == requestCode) {
                // Any single denial fails the stage; e.g. results {GRANTED, DENIED, GRANTED} set
                // this to false at the second entry and stop the loop.
                boolean requiredGranted = true;
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        requiredGranted = false;
                        break;
                    }
                }

                if (requiredGranted) {
                    checkAndRequest();
                    return;
                }

                // Drops permissions granted in this round, so only the ones still denied decide
                // which dialog appears and are asked for again on retry.
                filterGranted(context, pendingPermissions);

                // 如果没有被设置了拒绝并不再提醒
                boolean promptEnabled = true;
                // shouldShowRequestPermissionRationale is false once the user has chosen not to be
                // asked again; if any pending permission is in that state, a retry cannot prompt,
                // so the settings dialog is used instead.
                for (String permission : pendingPermissions) {
                    if (!context.shouldShowRequestPermissionRationale(permission)) {
                        promptEnabled = false;
                        break;
                    }
                }


                // 没有必要权限无法游戏
                if (promptEnabled) {
                    // 提示并中止执行--retry
                    String prompt = "这些是游戏的基础权限，拒绝将无法游戏，请同意后继续";
                    // The dialog cannot be cancelled, so the only way on is the retry button,
                    // which requests pendingPermissions again under REQ_REQUIRED and brings the
                    // result back here.
                    new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setMessage(prompt)
                            .setPositiveButton("确定", new RetryRequestListener(
                                    this, context))
                            .create()
                            .show();
                    return ;
                }

                // 没有必要权限无法游戏
                // 提示并中止游戏--设置/退出
                String settingsPrompt = "缺少游戏所需的必要权限，去设置中打开权限";
                // Also not cancellable: the negative button finishes the Activity, and the
                // positive one is handled by OpenSettingsListener.
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage(settingsPrompt)
                        .setPositiveButton("设置", new OpenSettingsListener(
                                this, context))
                        .setNegativeButton("退出游戏", new ExitAppListener(
                                this, context))
                        .create()
                        .show();
            }
            else if (REQ_OPTIONAL == requestCode)
            {
                // 无论拒绝与否，最终继续游戏
                callback.onComplete();
            }
        }
    }

    /**
     * 检测剩余可选权限，存在需要的权限则继续申请
     */
    private void checkAndRequest()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onComplete();
            return;
        }

        // 拉取推荐权限请求(异步)，无论拒绝与否均继续游戏流程
        pendingOptionalPermissions = new LinkedList<String>(Arrays.asList(optionalPermissions));
        filterGranted(activity, pendingOptionalPermissions);
        // 过滤后继续权限申请流程
        if (pendingOptionalPermissions.isEmpty()) {
            callback.onComplete();
        }
        else {
            // 申请可选的权限，可选权限申请流程不阻塞
            requestPermissions(activity, pendingOptionalPermissions, REQ_OPTIONAL);
        }
    }

    /**
     * 移除已经授权的
     */
    private static void filterGranted(Activity activity, LinkedList<String> rawPermissions)
    {
        // A null or empty list is left as it is.
        if (rawPermissions == null || rawPermissions.isEmpty()) {
            return ;
        }

        // An explicit iterator is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<String> iterator = rawPermissions.iterator();
        while (iterator.hasNext())
        {
            String permission = iterator.next();
            if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
            {
                iterator.remove();
            }
        }
    }

    /**
     * Package-visible and static so RetryRequestListener can call it; the list is copied into an
     * array in its current order.
     */
    static void requestPermissions(Activity context, LinkedList<String> permissions, int requestId)
    {
        String [] permissionsArray = new String[permissions.size()];
        permissions.toArray(permissionsArray);

        ActivityCompat.requestPermissions(context, permissionsArray, requestId);

    }

    private String [] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private String[] optionalPermissions = {} ;
    private Activity activity;

    // 两阶段权限请求（必要权限、可选权限）
    LinkedList<String> pendingPermissions;
    private LinkedList<String> pendingOptionalPermissions;

    private PermissionCallback callback;
}
