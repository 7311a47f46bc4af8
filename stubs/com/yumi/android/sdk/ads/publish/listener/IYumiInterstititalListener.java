package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

/** Stand-in for the Yumi ad SDK's interstitial listener. */
public interface IYumiInterstititalListener {
    void onInterstitialPreparedFailed(LayerErrorCode errorCode);

    void onInterstitialPrepared();

    void onInterstitialExposure();

    void onInterstitialClosed();

    void onInterstitialClicked();
}
