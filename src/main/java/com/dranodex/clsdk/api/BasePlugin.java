/*
 * One capability check, keyed by a method name such as load_video_ad.
 */
package com.dranodex.clsdk.api;

/**
 * Common plugin contract: CLSingleAd asks a plugin whether it supports a method before calling it.
 */
public interface BasePlugin {

    boolean isSupportMethod(String methodName);

}
