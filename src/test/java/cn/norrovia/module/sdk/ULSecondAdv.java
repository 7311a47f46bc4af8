/*
 * Passes interstitial requests on to the next module and does nothing else. Asking it for an
 * interstitial prints a note and hands the same request to showNextAdv. Every other show, close
 * and callback method is empty, and the three JSON hooks return null.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/** A second ad module for the fall-through tests: it serves interstitials only, and never has one. */
public class ULSecondAdv extends ULModuleBaseAdv {
    @Override
    public void onConstructorAdv() {
        // Splash and video are handed to setDisableAdvPriority when the module is built, before
        // any request can reach it.
        setDisableAdvPriority(advType.typeSplash, advType.typeVideo);
    }

    @Override
    public void showInterstitialAdv(JsonValue value) {
        System.out.println("[ULSecondAdv] no interstitial");
        // The request is unwrapped with asObject, so a value that is not a JSON object throws
        // here. isStopDispatch is read from the request itself and is false when absent. The next
        // module gets the same object it came with.
        showNextAdv(advType.typeInterstitial, value.asObject(), ULTool.GetJsonValBoolean(value.asObject(), "isStopDispatch", false));
    }

    @Override
    public void onShowFailed(advType advtype) {
        // Only prints the failed type; nothing is retried or reported from here.
        System.out.println("[ULSecondAdv] failed " + advtype);
    }

    @Override
    public void initModuleAdv() {
    }

    @Override
    public void showSplashAdv(JsonValue value) {
    }

    @Override
    public void showVideoAdv(JsonValue value) {
    }

    @Override
    public void showBannerAdv(JsonValue value) {
    }

    @Override
    public void showEmbeddedAdv(JsonValue value) {
    }

    @Override
    public void showGiftAdv(JsonValue value) {
    }

    @Override
    public void showIconAdv(JsonValue value) {
    }

    @Override
    public void showUrlAdv(JsonValue value) {
    }

    @Override
    public void closeAdv(JsonValue value) {
    }

    @Override
    public void onShowSuccess(advType advtype) {
    }

    @Override
    public void onShowCancel(advType advtype) {
    }

    @Override
    public void onInitModule() {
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
