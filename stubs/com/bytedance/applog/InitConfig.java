/*
 * Stand-in for the AppLog SDK's InitConfig (com.bytedance.applog), which no registry here serves.
 * It holds the app id and channel that AppLog.init reports; its setters are reported to the
 * device log under the tag "AppLog".
 */
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        AppLog.report("setUriConfig", uriConfig);
    }

    public void setEnablePlay(boolean enablePlay) {
        AppLog.report("setEnablePlay", enablePlay);
    }
}
