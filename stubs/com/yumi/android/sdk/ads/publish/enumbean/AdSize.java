package com.yumi.android.sdk.ads.publish.enumbean;

/** Stand-in for the Yumi ad SDK's banner sizes. */
public enum AdSize {
    BANNER_SIZE_AUTO
}
