package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.game.engine.StandInDialog;

/**
 * Stand-in for the Baidu single-game SDK (a billing service that is not here). Its answers come on
 * the main looper: init answers 5001; the pay centre answers unpaid (3011) unless a test's own call
 * sets the status; exit and pause show a plain dialog and answer when it is confirmed; the
 * statistics calls are printed.
 */
public class DKPlatform {
    public static final int INIT_SUCCESS = 5001;
    public static final int PAY_FAILED = 3011;

    private static DKPlatform instance = null;
    private static int payStatus = PAY_FAILED;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DKPlatform getInstance() {
        if (instance == null) {
            instance = new DKPlatform();
        }
        return instance;
    }

    /** For tests only: the status the pay centre answers with (3010 paid, 3011 failed, 3012 cancelled). */
    public static void setPayStatusForTest(int status) {
        payStatus = status;
    }

    public void init(Context context, boolean landscape, DKPlatformSettings.SdkMode mode, String appId,
            String appKey, String appSecret, IDKSDKCallBack callBack) {
        // The app id, key and secret are dropped here, while the Baidu SDK needs them to register
        // the game.
        init(context, landscape, mode, callBack);
    }

    public void init(Context context, boolean landscape, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callBack) {
        System.out.println("[DKPlatform] init landscape=" + landscape + " mode=" + mode);
        answer(callBack, "{\"function_code\":" + INIT_SUCCESS + "}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
        answer(callBack, "{\"function_code\":" + INIT_SUCCESS + "}");
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, String a, String b, String c,
            String d, String e, IDKSDKCallBack callBack) {
        invokePayCenterActivity(activity, props, a, b, callBack);
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, String a, String b,
            IDKSDKCallBack callBack) {
        System.out.println("[DKPlatform] pay centre " + props);
        // No pay screen opens here: the answer is the test-set status, while the Baidu SDK shows
        // its pay centre and answers after the player acts.
        answer(callBack, "{\"function_status_code\":" + payStatus + "}");
    }

    public void bdgameExit(Activity activity, final IDKSDKCallBack callBack) {
        StandInDialog.show(activity, "百度: 确定退出游戏?", "退出", new Runnable() {
            @Override
            public void run() {
                callBack.onResponse("{\"function_code\":0}");
            }
        }, "取消", new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void bdgamePause(Activity activity, final IDKSDKCallBack callBack) {
        StandInDialog.show(activity, "百度: 游戏暂停", "继续游戏", new Runnable() {
            @Override
            public void run() {
                callBack.onResponse("{\"function_code\":0}");
            }
        }, null, null);
    }

    public void resumeBaiduMobileStatistic(Context context) {
        // Only printed here; the Baidu SDK reports statistics.
        System.out.println("[DKPlatform] statistics resume");
    }

    public void pauseBaiduMobileStatistic(Context context) {
        System.out.println("[DKPlatform] statistics pause");
    }

    public void stopSuspenstionService(Context context) {
        System.out.println("[DKPlatform] suspension service stopped");
    }

    private void answer(final IDKSDKCallBack callBack, final String response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(response);
            }
        });
    }
}
