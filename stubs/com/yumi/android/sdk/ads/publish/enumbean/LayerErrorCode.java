package com.yumi.android.sdk.ads.publish.enumbean;

/** Stand-in for the Yumi ad SDK's error codes. */
public enum LayerErrorCode {
    ERROR_INVALID("no app id configured"),
    ERROR_NO_FILL("no ad ready");

    private final String msg;

    LayerErrorCode(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
