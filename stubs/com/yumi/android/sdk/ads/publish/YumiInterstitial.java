package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

/**
 * Stand-in for the Yumi ad SDK's interstitial (no ad service here): a request prepares one ad on
 * the main looper when an app id is configured, else fails; a show of a prepared ad is exposed and
 * then closed by the player, a show of none fails. It takes the back key only while shown.
 */
public class YumiInterstitial {
    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IYumiInterstititalListener listener;
    private boolean prepared = false;
    private boolean shown = false;

    public YumiInterstitial(Activity activity, String appId, boolean auto) {
        this.appId = appId;
    }

    public void setInterstitialEventListener(IYumiInterstititalListener listener) {
        this.listener = listener;
    }

    public void requestYumiInterstitial() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = appId != null && !appId.isEmpty();
                if (listener == null) {
                    return;
                }
                if (prepared) {
                    listener.onInterstitialPrepared();
                } else {
                    listener.onInterstitialPreparedFailed(LayerErrorCode.ERROR_INVALID);
                }
            }
        });
    }

    public void showInterstitial(boolean auto) {
        if (!prepared) {
            listener.onInterstitialPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
            return;
        }
        prepared = false;
        shown = true;
        listener.onInterstitialExposure();
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = false;
                listener.onInterstitialClosed();
                requestYumiInterstitial();
            }
        });
    }

    public boolean onBackPressed() {
        return shown;
    }

    public void onDestory() {
        prepared = false;
    }
}
