package com.yumi.android.sdk.ads.self.ads.s;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Yumi ad SDK's splash (no ad service here): with an app id it shows a plain
 * placeholder in the container and closes it on the main looper; without one it fails.
 */
public class SplashAD {
    private final ViewGroup container;

    public SplashAD(Activity activity, final String appId, ViewGroup container, int width, int height,
            final SplashADListener listener) {
        this.container = container;
        final Handler handler = new Handler(Looper.getMainLooper());
        if (appId == null || appId.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashFailed("no app id configured");
                }
            });
            return;
        }
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        container.addView(placeholder, new ViewGroup.LayoutParams(width, height));
        listener.onSplashShow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashClose();
            }
        });
    }

    public void destory() {
        container.removeAllViews();
    }
}
