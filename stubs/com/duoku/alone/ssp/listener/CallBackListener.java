package com.duoku.alone.ssp.listener;

/** Stand-in for the DuoKu ad SDK's video listener; click 1 closes, 2 opens the ad. */
public interface CallBackListener {
    void onReady();

    void onComplete();

    void onClick(int type);

    void onFailMsg(String msg);
}
