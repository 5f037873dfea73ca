/*
 * Not called while a required permission is still denied, per the tests.
 */
package com.dranodex.clsdk.permission;

/**
 * The game's callback, called once the required permissions are granted.
 */
public interface PermissionCallback
{
    void onComplete();
}
