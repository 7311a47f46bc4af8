/*
 * Base class for ad modules, plus the static routing of an ad request. showAdvByPriority finds the
 * advId's type in the config's advIdList, reports the request as an event, and hands it to the
 * first provider of that type. A provider moves the request down the list with showNextAdv, or
 * reports results to ULCallBackManager through showAdv, showReady, showClicked, showClose and
 * showFailed. When no provider is left the request gets a failed result, and a failed splash also
 * ends the splash screen.
 */
package cn.norrovia.base;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * An ad module. The providers of an ad type are the loaded ad modules in config order, less those
 * that disabled the type; a request goes to the first and, on failure, on to the next.
 */
public abstract class ULModuleBaseAdv extends ULModuleBase {
    public enum advType {
        typeSplash, typeInterstitial, typeVideo, typeBanner, typeEmbedded, typeGift, typeIcon, typeUrl
    }

    /**
     * Per instance and only grows; a type in this set drops this module from getAdvProviders for
     * that type.
     */
    private final Set<advType> disabledTypes = EnumSet.noneOf(advType.class);

    public abstract void onConstructorAdv();

    public abstract void initModuleAdv();

    public abstract void showSplashAdv(JsonValue value);

    public abstract void showInterstitialAdv(JsonValue value);

    public abstract void showVideoAdv(JsonValue value);

    public abstract void showBannerAdv(JsonValue value);

    public abstract void showEmbeddedAdv(JsonValue value);

    public abstract void showGiftAdv(JsonValue value);

    public abstract void showIconAdv(JsonValue value);

    public abstract void showUrlAdv(JsonValue value);

    public abstract void closeAdv(JsonValue value);

    public abstract void onShowSuccess(advType advtype);

    public abstract void onShowFailed(advType advtype);

    public abstract void onShowCancel(advType advtype);

    // 该模块不提供这些类型的广告
    public void setDisableAdvPriority(advType... types) {
        disabledTypes.addAll(Arrays.asList(types));
    }

    public boolean isAdvTypeServed(advType type) {
        return !disabledTypes.contains(type);
    }

    /**
     * Both lookups read a field of the advId's entry under advIdList, passing "" as the default.
     */
    public static String getBaseAdvInfoTypeById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfo(advId), "type", "");
    }

    public static String getBaseAdvInfoGroupIdById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfo(advId), "groupId", "");
    }

    private static JsonObject getBaseAdvInfo(String advId) {
        return ULTool.GetJsonValObject(ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "advIdList", null), advId, null);
    }

    // "splash" -> typeSplash; 未知类型为null
    public static advType toAdvType(String type) {
        try {
            // E.g. "video" gives typeVideo; a null or empty string, or a name with no matching
            // constant, lands in the catch.
            return advType.valueOf("type" + type.substring(0, 1).toUpperCase() + type.substring(1));
        } catch (Exception e) {
            return null;
        }
    }

    // 广告请求交给该类型的第一个提供者
    public static void showAdvByPriority(JsonObject advData) {
        String advId = ULTool.GetJsonVal(advData, "advId", "");
        String type = getBaseAdvInfoTypeById(advId);
        // The request is reported to eventULAccountTask listeners before any provider runs, with
        // type, groupId, advId and the request's tag at fixed positions.
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", type,
                "totalAdvRequest", "", getBaseAdvInfoGroupIdById(advId), advId, ULTool.GetJsonVal(advData, "tag", ""), "", ""));
        // An unknown type becomes null and fails in handOver without any provider being called.
        handOver(toAdvType(type), advData, 0);
    }

    public void showNextAdv(advType type, JsonObject advData, boolean isStopDispatch) {
        List<ULModuleBaseAdv> providers = NorroViaManager.getAdvProviders(type);
        // E.g. with providers [A, B, C], B's call goes to C and C's call fails; a module missing
        // from the list gets -1 and restarts at A.
        int next = providers.indexOf(this) + 1;
        if (isStopDispatch || next >= providers.size()) {
            showFailed(type, advData);
        } else {
            handOver(type, advData, next);
        }
    }

    private static void handOver(advType type, JsonObject advData, int index) {
        // Re-read on each hand-over, so a type disabled in the meantime is skipped; running out
        // fails the request without any module's onShowFailed.
        List<ULModuleBaseAdv> providers = NorroViaManager.getAdvProviders(type);
        if (index >= providers.size()) {
            failed(type, advData);
            return;
        }
        ULModuleBaseAdv provider = providers.get(index);
        // type is never null here, because a null type has no providers and returned above.
        switch (type) {
            case typeSplash: provider.showSplashAdv(advData); break;
            case typeInterstitial: provider.showInterstitialAdv(advData); break;
            case typeVideo: provider.showVideoAdv(advData); break;
            case typeBanner: provider.showBannerAdv(advData); break;
            case typeEmbedded: provider.showEmbeddedAdv(advData); break;
            case typeGift: provider.showGiftAdv(advData); break;
            case typeIcon: provider.showIconAdv(advData); break;
            case typeUrl: provider.showUrlAdv(advData); break;
        }
    }

    public void showAdv(advType type, JsonObject advData) {
        // Only the show result calls the module's onShowSuccess; the other reports go straight to
        // the callback.
        onShowSuccess(type);
        ULCallBackManager.getInstance().callBack(advData, "show");
    }

    public void showReady(advType type, JsonObject advData) {
        ULCallBackManager.getInstance().callBack(advData, "ready");
    }

    public void showClicked(advType type, JsonObject advData) {
        ULCallBackManager.getInstance().callBack(advData, "clicked");
    }

    public void showClose(advType type, JsonObject advData) {
        ULCallBackManager.getInstance().callBack(advData, "close");
    }

    public void showFailed(advType type, JsonObject advData) {
        // Final failure: this module's onShowFailed runs and no other provider is tried, unlike
        // showNextAdv.
        onShowFailed(type);
        failed(type, advData);
    }

    // 没有提供者可用: 失败结果; 开屏则直接进入游戏
    private static void failed(advType type, JsonObject advData) {
        ULCallBackManager.getInstance().callBack(advData, "failed");
        // removeULSplash does nothing when no splash activity is showing.
        if (type == advType.typeSplash) {
            ULSplashActivity.removeULSplash();
        }
    }
}
