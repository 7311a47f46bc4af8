package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.game.engine.StandInDialog;

import java.util.Map;

/**
 * Stand-in for China Telecom's EgamePay (a carrier billing service that is not here). A pay
 * answers on the main looper: -200 before init, -202 without a goods alias, else unpaid
 * (cancelled) unless a test's own call sets the result. Exit shows a plain dialog.
 */
public class EgamePay {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 0;

    private static boolean inited = false;
    private static int result = RESULT_CANCEL;

    /** For tests only: 1 paid, 0 cancelled, a negative number fails with that code. */
    public static void setResultForTest(int testResult) {
        result = testResult;
    }

    public static void init(Activity activity) {
        inited = true;
    }

    public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
        System.out.println("[EgamePay] pay " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String alias = params.get("toolsAlias");
                int code = !inited ? -200 : (alias == null || alias.isEmpty()) ? -202 : result;
                if (code == RESULT_SUCCESS) {
                    listener.paySuccess(params);
                } else if (code == RESULT_CANCEL) {
                    listener.payCancel(params);
                } else {
                    listener.payFailed(params, code);
                }
            }
        });
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        StandInDialog.show(activity, "爱游戏: 确定退出游戏?", "退出", new Runnable() {
            @Override
            public void run() {
                listener.exit();
            }
        }, "取消", new Runnable() {
            @Override
            public void run() {
                listener.cancel();
            }
        });
    }
}
