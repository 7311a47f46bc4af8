package com.duoku.alone.ssp.listener;

/** Stand-in for the DuoKu ad SDK's splash and interstitial listener; click 1 closes, 2 opens the ad. */
public interface TimeOutListener {
    void onSuccess(String s);

    void onFailed(int code);

    void onClick(int type);
}
