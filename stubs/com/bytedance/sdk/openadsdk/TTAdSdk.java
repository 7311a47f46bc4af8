package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ad SDK (no ad service here): init keeps the config it was given. */
public class TTAdSdk {
    private static TTAdConfig config = null;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        System.out.println("[TTAdSdk] init appId=" + adConfig.getAppId() + " appName=" + adConfig.getAppName());
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
