package com.duoku.alone.ssp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duoku.alone.ssp.entity.ViewEntity;
import com.duoku.alone.ssp.listener.CallBackListener;
import com.duoku.alone.ssp.listener.InitListener;
import com.duoku.alone.ssp.listener.TimeOutListener;

/**
 * Stand-in for the DuoKu (Baidu) ad SDK: no ad service here. It answers on the main looper as the
 * service would. Init succeeds once the application was handed in. An ad with a configured seat
 * id (above 0) is shown and then closed by the player (a video after playing to the end); one
 * without fails with code 1001.
 */
public class DuoKuAdSDK {
    public static final int ERROR_NO_SEAT = 1001;

    private static DuoKuAdSDK instance = null;
    private static int initCodeForTest = 0;
    private static boolean watchVideoToEnd = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application = null;
    private CallBackListener videoListener = null;

    public static synchronized DuoKuAdSDK getInstance() {
        if (instance == null) {
            instance = new DuoKuAdSDK();
        }
        return instance;
    }

    /** For tests only: the code the next inits answer with (0 success). */
    public static void setInitCodeForTest(int code) {
        initCodeForTest = code;
    }

    /** For tests only: whether the player watches a video to the end before closing it. */
    public static void setWatchVideoToEndForTest(boolean toEnd) {
        watchVideoToEnd = toEnd;
    }

    public void initApplication(Application app) {
        application = app;
    }

    public void setOnline(boolean online, Context context) {
        System.out.println("[DuoKuAdSDK] online=" + online);
    }

    public void setDebug(boolean debug) {
    }

    public void init(Activity activity, final InitListener listener) {
        final int code = application == null ? -1 : initCodeForTest;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBack(code, code == 0 ? "success" : "init failed");
            }
        });
    }

    public void showSplashScreenView(Activity activity, ViewEntity entity, ViewGroup container,
            final TimeOutListener listener) {
        if (entity.getSeatId() > 0) {
            TextView placeholder = new TextView(activity);
            placeholder.setText("AD");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.DKGRAY);
            container.addView(placeholder);
        }
        showAndClose(entity, listener);
    }

    public void showBlockView(Activity activity, ViewEntity entity, TimeOutListener listener) {
        showAndClose(entity, listener);
    }

    private void showAndClose(final ViewEntity entity, final TimeOutListener listener) {
        System.out.println("[DuoKuAdSDK] show " + entity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (entity.getSeatId() <= 0) {
                    listener.onFailed(ERROR_NO_SEAT);
                    return;
                }
                listener.onSuccess("shown");
                listener.onClick(1);
            }
        });
    }

    public void cacheVideo(Activity activity, final ViewEntity entity, final CallBackListener listener) {
        System.out.println("[DuoKuAdSDK] cache video " + entity);
        videoListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (entity.getSeatId() <= 0) {
                    listener.onFailMsg("no seat id, error code:" + ERROR_NO_SEAT);
                } else {
                    listener.onReady();
                }
            }
        });
    }

    public void showVideoImmediate(Activity activity, ViewEntity entity) {
        final CallBackListener listener = videoListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (watchVideoToEnd) {
                    listener.onComplete();
                }
                listener.onClick(1);
            }
        });
    }

    public void onDestoryBlock() {
    }

    public void onDestoryVideo() {
        videoListener = null;
    }

    public void onDestorySplash() {
    }
}
