package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

/**
 * Stand-in for the Yumi ad SDK's rewarded video (no ad service here): a request prepares one
 * video on the main looper when an app id is configured; a shown video is exposed, watched to the
 * end (the reward) and closed.
 */
public class YumiMedia {
    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IYumiMediaListener listener;
    private boolean prepared = false;
    private int remainRewards = 3;

    public YumiMedia(Activity activity, String appId) {
        this.appId = appId;
    }

    public void setMediaEventListner(IYumiMediaListener listener) {
        this.listener = listener;
    }

    public void requestYumiMedia() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = appId != null && !appId.isEmpty() && remainRewards > 0;
            }
        });
    }

    public boolean isMediaPrepared() {
        return prepared;
    }

    public int getMediaRemainRewards() {
        return remainRewards;
    }

    public void showMedia() {
        if (!prepared) {
            return;
        }
        prepared = false;
        remainRewards--;
        listener.onMediaExposure();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMediaIncentived();
                listener.onMediaClosed();
                requestYumiMedia();
            }
        });
    }

    public void onDestory() {
        prepared = false;
    }
}
