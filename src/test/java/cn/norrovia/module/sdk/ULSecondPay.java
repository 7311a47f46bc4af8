/*
 * A pay module that ranks one step above PAY_PRIORITY_CHANNEL and answers every pay as a success
 * in the same call, using the order it was given. On exit it only prints a line and reports no
 * exit result.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULModuleBaseSdk;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/** A second pay module for the routing tests: above Baidu for pay, below it for exit; it pays at once. */
public class ULSecondPay extends ULModuleBaseSdk {
    @Override
    public void onInitModule() {
        // The ranking is set here during module init, so it holds only once onInitModule has run.
        ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL + 1);
    }

    @Override
    public void onOpenPay(JsonValue i_jsonPayInfo) {
        // Success is reported at once with the caller's order object, so a pay routed here shows
        // no dialog and waits for nothing.
        payResult(payState.paySuccess, i_jsonPayInfo.asObject(), false);
    }

    @Override
    public void onPayResult(payState result) {
        System.out.println("[ULSecondPay] " + result);
    }

    @Override
    public JsonObject getPayInfoObj() {
        return null;
    }

    @Override
    public void onExitGame(JsonValue i_jsonExitInfo) {
        System.out.println("[ULSecondPay] exit");
    }

    @Override
    public void onExitGameResult(exitState result) {
    }

    @Override
    public sortLoopLevel getSortLevel() {
        // A constant answer, so the sort level never depends on state.
        return sortLoopLevel.levelFirst;
    }

    @Override
    public void onOpenMoreGame(JsonValue i_jsonMoreGameInfo) {
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject i_jsonInfo) {
        return null;
    }

    @Override
    public String onJsonAPI(String params) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String params) {
        return null;
    }
}
