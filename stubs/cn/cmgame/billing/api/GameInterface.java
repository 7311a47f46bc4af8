package cn.cmgame.billing.api;

import android.app.Activity;

import com.game.engine.StandInDialog;

/**
 * Stand-in for China Mobile's game billing interface (a carrier service that is not here): only
 * its exit, a plain dialog that confirms or cancels.
 */
public class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        StandInDialog.show(activity, "中国移动: 确定退出游戏?", "退出", new Runnable() {
            @Override
            public void run() {
                callback.onConfirmExit();
            }
        }, "取消", new Runnable() {
            @Override
            public void run() {
                callback.onCancelExit();
            }
        });
    }
}
