package com.yumi.android.sdk.ads.publish.listener;

/** Stand-in for the Yumi ad SDK's rewarded video listener. */
public interface IYumiMediaListener {
    void onMediaIncentived();

    void onMediaExposure();

    void onMediaClosed();

    void onMediaClicked();
}
