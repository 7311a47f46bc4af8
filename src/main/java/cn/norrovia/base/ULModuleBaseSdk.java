/*
 * Base class for pay and exit modules. NorroViaManager compares their ULPriority values to pick
 * one module for the game's pay command and one for exit. The chosen module answers through
 * payResult or exitGameResult, which call its own hook and then message the game under the same
 * command name, unless a pay result is held back.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * A pay/exit module: the game's pay goes to the module of the highest pay priority, its exit to
 * the one of the highest exit priority.
 */
public abstract class ULModuleBaseSdk extends ULModuleBase {
    public static final int PAY_PRIORITY_CHANNEL = 100;
    public static final int EXIT_PRIORITY_CHANNEL = 100;

    public enum payState {
        paySuccess, payFailed, payCancel
    }

    public enum exitState {
        exitConfirm, exitCancel
    }

    public enum sortLoopLevel {
        levelFirst, levelSecond, levelThird
    }

    public static class ULPriority {
        /**
         * Both start at 0; the strictly highest wins, with the earlier module winning a tie.
         */
        int payPriority = 0;
        int exitPriority = 0;

        public void setPayPriority(int priority) {
            payPriority = priority;
        }

        public void setExitPriority(int priority) {
            exitPriority = priority;
        }
    }

    public final ULPriority ulPriority = new ULPriority();

    public abstract void onOpenPay(JsonValue i_jsonPayInfo);

    public abstract JsonObject getPayInfoObj();

    public abstract void onExitGame(JsonValue i_jsonExitInfo);

    public abstract void onPayResult(payState result);

    public abstract void onExitGameResult(exitState result);

    public abstract sortLoopLevel getSortLevel();

    public abstract void onOpenMoreGame(JsonValue i_jsonMoreGameInfo);

    // 支付结果: 1成功 0取消 -1失败
    public void payResult(payState state, JsonObject payData, boolean isStopDispatch) {
        onPayResult(state);
        // The module's own hook runs either way, and only the message to the game is held back; a
        // cancelled pay sends {code:0, payData:...}.
        if (isStopDispatch) {
            return;
        }
        JsonObject result = new JsonObject();
        result.add("code", state == payState.paySuccess ? 1 : state == payState.payCancel ? 0 : -1);
        result.add("payData", payData);
        NorroViaManager.sendToGame(NorroViaManager.CMD_PAY, result);
    }

    // 退出结果: 1确认退出 0取消; 确认后结束游戏
    public void exitGameResult(exitState state, JsonValue exitInfo) {
        onExitGameResult(state);
        JsonObject result = new JsonObject();
        result.add("code", state == exitState.exitConfirm ? 1 : 0);
        NorroViaManager.sendToGame(NorroViaManager.CMD_EXIT, result);
        // On confirm, the game activity, which must be non-null here, is finished and the process
        // exits, so nothing after this call runs.
        if (state == exitState.exitConfirm) {
            NorroViaManager.getGameActivity().finish();
            System.exit(0);
        }
    }

    // ul的付费信息
    public static JsonObject getBasePayInfo() {
        // With no s_sdk_pay_info in the config, channel info leaves payInfo out.
        return ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_info", null);
    }
}
