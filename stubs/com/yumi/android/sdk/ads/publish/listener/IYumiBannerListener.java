package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

/** Stand-in for the Yumi ad SDK's banner listener. */
public interface IYumiBannerListener {
    void onBannerPreparedFailed(LayerErrorCode errorCode);

    void onBannerPrepared();

    void onBannerExposure();

    void onBannerClosed();

    void onBannerClicked();
}
