package com.yumi.android.sdk.ads.self.ads.s;

/** Stand-in for the Yumi ad SDK's splash listener. */
public interface SplashADListener {
    void onSplashShow();

    void onSplashFailed(String s);

    void onSplashClose();

    void onSplashClick();
}
