package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;

/**
 * Stand-in for the Yumi ad SDK's banner (no ad service here): a request fails on the main looper
 * when no app id is configured; resume shows the container and dismiss hides it.
 */
public class YumiBanner {
    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout container;
    private IYumiBannerListener listener;

    public YumiBanner(Activity activity, String appId, boolean auto) {
        this.appId = appId;
    }

    public void setBannerContainer(FrameLayout container, AdSize size) {
        this.container = container;
    }

    public void setBannerEventListener(IYumiBannerListener listener) {
        this.listener = listener;
    }

    public void requestYumiBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (appId == null || appId.isEmpty()) {
                    listener.onBannerPreparedFailed(LayerErrorCode.ERROR_INVALID);
                } else {
                    // No banner is fetched here: any non-empty app id reports prepared at once,
                    // where the Yumi SDK first loads an ad.
                    listener.onBannerPrepared();
                }
            }
        });
    }

    public void resumeBanner() {
        container.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onBannerExposure();
        }
    }

    public void dismissBanner() {
        container.setVisibility(View.GONE);
    }

    public void onDestroy() {
        container.setVisibility(View.GONE);
    }
}
