package com.duoku.platform.single.callback;

/** Stand-in for the Baidu single-game SDK's callback: every answer is a JSON string. */
public interface IDKSDKCallBack {
    void onResponse(String paramString);
}
