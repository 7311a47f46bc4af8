/*
 * Connects the DuoKu ad SDK to the module's ad framework for splash, interstitial and video ads,
 * and leaves the other ad types as no-ops. initModuleAdv reads the three seat ids and the screen
 * orientation, registers event listeners that route show requests to the show methods, and starts
 * SDK initialisation. A splash request that arrives before initialisation has answered is kept in
 * splashJson, and the init callback replays it. Each show method reports request, success, click
 * and failure records as the same ten-field string array, and on failure passes the request to
 * showNextAdv so that another provider can try. The splash life-cycle hooks and the ad's close
 * callback share the static mCanJump flag through calcCanJump, which decides when the splash
 * screen may be removed.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.duoku.alone.ssp.DuoKuAdSDK;
import com.duoku.alone.ssp.entity.ViewEntity;
import com.duoku.alone.ssp.listener.CallBackListener;
import com.duoku.alone.ssp.listener.InitListener;
import com.duoku.alone.ssp.listener.TimeOutListener;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULBaiduAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {
    private final String TAG = "ULBaiduAdv";
    
    /**
     * Seat ids read from configuration in initModuleAdv; they stay 0 until then, and each is
     * passed to ViewEntity.setSeatId and written as the last field of every accounting record for
     * its ad type.
     */
    private int splashAdId = 0;
    private int interAdId = 0;
    private int videoAdId = 0;

    /**
     * Container added to the splash activity that the SDK draws the splash ad into;
     * removeSplashView detaches it and sets it back to null.
     */
    private RelativeLayout rl = null;
    private LinearLayout il = null;
    private int lp = 1;
    /**
     * Set true once the SDK init callback has run, whatever its result, so showSplashAdv can tell
     * "not answered yet" apart from "answered with failure" (isInitSuccess).
     */
    private boolean isinit = false;

    /**
     * Reset to false at the start of each video request and set true by onComplete; the close
     * click reads it to decide between a success report and a failure report.
     */
    private boolean isVideoPlayComplete;
    /**
     * Passed to every ViewEntity.setDirection call: 1 when the config says "portrait", 2 for any
     * other value, including a missing key.
     */
    private int advOrientation = 1;
    private static boolean isInitSuccess;
    /**
     * Last splash request; stored before the init checks so the init callback can show it or fall
     * back once the SDK answers.
     */
    private JsonObject splashJson;
    /**
     * Static gate shared by the splash life-cycle hooks and the splash close callback; see
     * calcCanJump for how the two sides meet.
     */
    private static boolean mCanJump;

    @Override
    public void initModuleAdv() {
        // Listeners are registered before the SDK init starts, so show events dispatched during
        // initialisation already reach this module.
        addListener();
        // Each configured id must parse as a decimal int, or Integer.valueOf throws
        // NumberFormatException; a missing key falls back to "0".
        splashAdId = Integer.valueOf(ULTool.getCopOrConfigString("s_sdk_adv_baidu_splashid", "0"));
        interAdId = Integer.valueOf(ULTool.getCopOrConfigString("s_sdk_adv_baidu_interid", "0"));
        videoAdId = Integer.valueOf(ULTool.getCopOrConfigString("s_sdk_adv_baidu_videoid", "0"));
        JsonObject configJson = ULConfig.getConfigJsonObject();
        String screenOrientation = ULTool.GetJsonVal(configJson, "screen_orientation", "");
        if ("portrait".equals(screenOrientation)) {
            advOrientation = 1;
        } else {
            advOrientation = 2;
        }
        // Init runs against the splash activity, and its callback may arrive after a splash
        // request has been stored in splashJson; it then replays or abandons that request.
        DuoKuAdSDK.getInstance().init(ULSplashActivity.splashActivity, new InitListener() {
            @Override
            public void onBack(int i, String s) {
                // Marked before the result check, so a failed init also counts as answered and
                // later splash requests go straight to the fallback branch.
                isinit = true;
                if (i == 0) {
                    ULLog.i(TAG, "百度广告初始化成功");
                    isInitSuccess = true;
                    // Only a stored splash request with a live splash activity is replayed; with
                    // no pending request, init just records its result.
                    if (splashJson != null && ULSplashActivity.splashActivity != null) {
                        String advId = splashJson.get("advId").asString();
                        String cisGroupId = getBaseAdvInfoGroupIdById(advId);
                        String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");
                        String accountkind = "splash";
                        ULAccountTask.postData(
                            new String[]{String.valueOf(3), "", accountkind,
                                "totalAdvRequest", "", cisGroupId, advId, advEventDesc, "", String.valueOf(splashAdId)});
                        // showSplashAdv posts its own branch request record, so a replayed splash
                        // produces a "totalAdvRequest" record here and a "branchAdvRequest" record
                        // there.
                        showSplashAdv(splashJson);
                    }
                } else {
                    ULLog.e(TAG, "百度广告初始化失败:" + s + ";errorCode=" + i);
                    isInitSuccess = false;
                    if (splashJson != null && ULSplashActivity.splashActivity != null) {
                        boolean isStop = ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);
                        String advId = splashJson.get("advId").asString();
                        String cisGroupId = getBaseAdvInfoGroupIdById(advId);
                        String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");
                        String accountkind = "splash";
                        // The stored splash request is handed to the next provider, and
                        // isStopDispatch from the request itself is passed along to showNextAdv.
                        showNextAdv(advType.typeSplash, splashJson, isStop);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduAdvCallBack", "adv init failed");
                        ULAccountTask.postData(
                            new String[]{String.valueOf(3), "", accountkind, "failed",
                                "adv init failed", cisGroupId, advId, advEventDesc, "", String.valueOf(splashAdId)});
                    }
                }
            }
        });
    }

    @Override
    public void onConstructorAdv() {
        // These five types have empty show methods below, so they are removed from priority and
        // only splash, interstitial and video are served.
        setDisableAdvPriority(advType.typeEmbedded, advType.typeGift, advType.typeIcon, advType.typeUrl, advType.typeBanner);
    }

    @Override
    public void showSplashAdv(JsonValue value) {
        // Stored first, even when the SDK is not ready, so the init callback can pick this request
        // up later.
        splashJson = value.asObject();
        final boolean isStop = ULTool.GetJsonValBoolean(splashJson, "isStopDispatch", false);
        String advId = splashJson.get("advId").asString();
        final String cisGroupId = getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(splashJson, "tag", "");
        String accountkind = "splash";
        // Record layout, used by every report in this file: "3", source tag, ad kind, status,
        // message, group id from getBaseAdvInfoGroupIdById, advId, the request's "tag" value, an
        // empty field, and the seat id.
        ULAccountTask.postData(new String[]{String.valueOf(3), "ULBaiduAdv", accountkind, "branchAdvRequest", "",
                        cisGroupId, advId, advEventDesc, "", String.valueOf(splashAdId)});
        // Before init has answered, the request only logs a failure and returns without fallback;
        // the stored splashJson is shown when the init callback runs.
        if (!isinit) {
            ULLog.e(TAG, "showSplashAdv: 未初始化");
            ULAccountTask.postData(new String[]{String.valueOf(3), "ULBaiduAdv", accountkind, "failed",
                            "adv not init", cisGroupId, advId, advEventDesc, "", String.valueOf(splashAdId)});
            return;
        }
        // Init answered with an error, so the request moves on to the next provider at once
        // instead of waiting.
        if (!isInitSuccess) {
            ULLog.e(TAG, "showSplashAdv: 初始化失败");
            showNextAdv(advType.typeSplash, value.asObject(), isStop);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduAdvCallBack", "adv init failed");
            ULAccountTask.postData(new String[]{String.valueOf(3), "ULBaiduAdv", accountkind, "failed",
                            "adv init failed", cisGroupId, advId, advEventDesc, "", String.valueOf(splashAdId)});
            return;
        }
        // A new container is added to the splash activity on every call; it is laid out with
        // WRAP_CONTENT and sized by whatever the SDK puts into it.
        rl = new RelativeLayout(ULSplashActivity.splashActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ULSplashActivity.splashActivity.addContentView(rl, layoutParams);
        final ViewEntity viewEntity = new ViewEntity();
        // The splash request uses ViewEntity type 2; the interstitial uses 1 and the video uses 4.
        viewEntity.setType(2);
        viewEntity.setDirection(advOrientation);
        viewEntity.setSeatId(splashAdId);
        DuoKuAdSDK.getInstance().showSplashScreenView(ULSplashActivity.splashActivity, viewEntity, rl, new TimeOutListener() {
            @Override
            public void onSuccess(String s) {
                ULLog.i(TAG, "showSplashAdv----onSuccess: " + s);
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG,
                        accountkind, "success", "", cisGroupId, advId, advEventDesc, "", String.valueOf(splashAdId)});
            }
            @Override
            public void onFailed(int i) {
                ULLog.e(TAG, "showSplashAdv----onFailed: " + i);
                // The empty container is detached before fallback, so the next provider's splash
                // is not covered by it.
                removeSplashView();
                showNextAdv(advType.typeSplash, value.asObject(), isStop);
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduAdvCallBack", "error code:" + i);
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG,
                        accountkind, "failed", "error code:" + i, cisGroupId, advId, advEventDesc, "",
                        String.valueOf(splashAdId)});
            }
            @Override
            public void onClick(int i) {
                ULLog.e(TAG, "showSplashAdv----onClick: " + i);
                // Per the click codes noted in the interstitial handler, 2 is a click-through that
                // is only reported, and 1 is a close that goes through calcCanJump, so the splash
                // leaves only when the activity is also in the foreground.
                if (i == 2) {
                    ULAccountTask.postData(new String[]{String.valueOf(3), TAG,
                            accountkind, "clicked", "", cisGroupId, advId, advEventDesc, "", String.valueOf(splashAdId)});
                } else if (i == 1) {
                    ULBaiduAdv.calcCanJump();
                }
            }
        });
    }

    private void removeSplashView() {
        // Detaching is posted to the main looper because SDK failure callbacks may arrive off the
        // UI thread; the null check skips a container that was already removed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (rl != null) {
                    ((ViewGroup) rl.getParent()).removeView(rl);
                    rl = null;
                }
            }
        });
    }

    /**
     * Gift, banner, icon, url and embedded requests do nothing; onConstructorAdv takes these types
     * out of priority so they are not routed here.
     */
    @Override
    public void showGiftAdv(JsonValue value) {
    }

    @Override
    public void showBannerAdv(JsonValue value) {
    }

    @Override
    public void showIconAdv(JsonValue value) {
    }

    @Override
    public void showUrlAdv(JsonValue value) {
    }

    @Override
    public void showEmbeddedAdv(JsonValue value) {
    }

    @Override
    public void closeAdv(JsonValue value) {
    }

    @Override
    public void showInterstitialAdv(JsonValue value) {
        // isStopDispatch is read on the caller's thread; the rest of the request, including the
        // SDK call that shows a view, runs on the main looper.
        final JsonObject interJson = value.asObject();
        final boolean isStop = ULTool.GetJsonValBoolean(interJson, "isStopDispatch", false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String advId = interJson.get("advId").asString();
                final String cisGroupId = getBaseAdvInfoGroupIdById(advId);
                final String advEventDesc = ULTool.GetJsonVal(interJson, "tag", "");
                String accountkind = "interstitial";
                // Interstitial and video records go through the "eventULAccountTask" event with
                // the same ten-field layout, while splash records call ULAccountTask.postData
                // directly.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool
                    .getStrArray(String.valueOf(3), TAG, accountkind, "branchAdvRequest", "",
                            cisGroupId, advId, advEventDesc, "", String.valueOf(interAdId)));
                final ViewEntity viewEntity = new ViewEntity();
                viewEntity.setType(1);
                viewEntity.setDirection(advOrientation);
                viewEntity.setSeatId(interAdId);
                // The interstitial is shown on the game activity, not the splash activity, so it
                // needs NorroViaManager to have a current game activity.
                DuoKuAdSDK.getInstance().showBlockView(NorroViaManager.getGameActivity(), viewEntity, new TimeOutListener() {
                    @Override
                    public void onSuccess(String s) {
                        ULLog.i(TAG, "showInterstitialAdv----onSuccess");
                        // The framework is told the ad was shown before the success record is
                        // sent.
                        showAdv(advType.typeInterstitial, interJson);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(
                                String.valueOf(3), TAG, accountkind, "success",
                                "", cisGroupId, advId, advEventDesc, "", String.valueOf(interAdId)));
                    }
                    @Override
                    public void onFailed(int i) {
                        //i 错误码
                        ULLog.e(TAG, "showInterstitialAdv----onFailed:" + i);
                        showNextAdv(advType.typeInterstitial, interJson, isStop);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduAdvCallBack",
                                "error code:" + i);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(
                                String.valueOf(3), TAG, accountkind, "failed",
                                "error code:" + i, cisGroupId, advId, advEventDesc, "", String.valueOf(interAdId)));
                    }
                    @Override
                    public void onClick(int i) {
                        //i 点击类型2点击跳转   1点击关闭
                        ULLog.i(TAG, "showInterstitialAdv----onClick:" + i);
                        if (i == 2) {
                            showClicked(advType.typeInterstitial, interJson);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(
                                    String.valueOf(3), TAG, accountkind, "clicked", "",
                                    cisGroupId, advId, advEventDesc, "", String.valueOf(interAdId)));
                        } else if (i == 1) {
                            // A close only notifies the framework; no accounting record is sent
                            // for it.
                            showClose(advType.typeInterstitial, interJson);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showVideoAdv(JsonValue value) {
        final JsonObject videoJson = value.asObject();
        final boolean isStop = ULTool.GetJsonValBoolean(videoJson, "isStopDispatch", false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String advId = videoJson.get("advId").asString();
                final String cisGroupId = getBaseAdvInfoGroupIdById(advId);
                final String advEventDesc = ULTool.GetJsonVal(videoJson, "tag", "");
                String accountkind = "video";
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool
                    .getStrArray(String.valueOf(3), TAG, accountkind, "branchAdvRequest", "",
                            cisGroupId, advId, advEventDesc, "", String.valueOf(videoAdId)));
                final ViewEntity viewEntity = new ViewEntity();
                viewEntity.setType(4);
                viewEntity.setDirection(advOrientation);
                viewEntity.setSeatId(videoAdId);
                // Reset before caching so that a completion flag left by an earlier video cannot
                // turn this request's close into a success.
                isVideoPlayComplete = false;
                DuoKuAdSDK.getInstance().cacheVideo(NorroViaManager.getGameActivity(), viewEntity,
                        new CallBackListener() {
                            @Override
                            public void onReady() {
                                //视频加载完成，准备已完毕
                                ULLog.i(TAG, "showVideoAdv----onReady");
                                showReady(advType.typeVideo, videoJson);
                                showAdv(advType.typeVideo, videoJson);
                                // Caching and showing are chained: the video is shown only once
                                // the SDK reports it ready, after showReady and showAdv have
                                // notified the framework.
                                DuoKuAdSDK.getInstance().showVideoImmediate(NorroViaManager.getGameActivity(), viewEntity);
                            }

                            @Override
                            public void onComplete() {
                                //视频播放完毕
                                ULLog.i(TAG, "showVideoAdv----onComplete");
                                isVideoPlayComplete = true;
                            }

                            @Override
                            public void onClick(int i) {
                                //视频点击，i 点击类型2点击跳转   1点击关闭
                                ULLog.i(TAG, "showVideoAdv----onClick:" + i);
                                if (i == 2) {
                                    showClicked(advType.typeVideo, videoJson);
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                            ULTool.getStrArray(String.valueOf(3), TAG,
                                                    accountkind, "clicked", "", cisGroupId, advId, advEventDesc, "",
                                                    String.valueOf(videoAdId)));
                                } else if (i == 1) {
                                    // A close counts as success only after onComplete; for
                                    // example, closing mid-play sends a "failed" record with "adv
                                    // not play completed", calls showFailed and fires the failure
                                    // callback event.
                                    if (isVideoPlayComplete) {
                                        showClose(advType.typeVideo, videoJson);
                                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                                ULTool.getStrArray(String.valueOf(3), TAG,
                                                        accountkind, "success", "", cisGroupId, advId, advEventDesc, "",
                                                        String.valueOf(videoAdId)));
                                    } else {
                                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                                ULTool.getStrArray(String.valueOf(3), TAG,
                                                        accountkind, "failed", "adv not play completed", cisGroupId,
                                                        advId, advEventDesc, "", String.valueOf(videoAdId)));
                                        showFailed(advType.typeVideo, videoJson);
                                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduAdvCallBack",
                                                "adv not play completed");
                                    }
                                }
                            }
                            @Override
                            public void onFailMsg(String s) {
                                //视频播放失败 or 缓存失败
                                ULLog.e(TAG, "showVideoAdv----onFailMsg:" + s);
                                // Cache or play failure falls back to the next provider and
                                // forwards the SDK message unchanged as both the event data and
                                // the record message.
                                showNextAdv(advType.typeVideo, videoJson, isStop);
                                ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduAdvCallBack", s);
                                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(
                                        String.valueOf(3), TAG, accountkind, "failed", s,
                                        cisGroupId, advId, advEventDesc, "", String.valueOf(videoAdId)));
                            }
                        });
            }
        });
    }

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "init");
    }

    private void addListener() {
        // Priority -1 and stopImmediatePropagation keep any other listener for the same event from
        // handling it; event.data must be a JsonValue or the cast throws ClassCastException.
        ULEventDispatcher.getInstance().addEventListener("eventShowBaiduInterAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowBaiduVideoAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showVideoAdv((JsonValue) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("eventShowBaiduSplashAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showSplashAdv((JsonValue) event.data);
            }
        });
    }

    @Override
    public void onDisposeModule() {
        // Only the references are dropped here; the interstitial and video resources are released
        // through the two SDK destroy calls below, and splash resources in onSplashDestroy.
        if (rl != null) {
            rl = null;
        }
        if (il != null) {
            il = null;
        }
        DuoKuAdSDK.getInstance().onDestoryBlock();
        DuoKuAdSDK.getInstance().onDestoryVideo();
    }

    /**
     * Host activity callbacks need no work here; SDK cleanup happens in onDisposeModule and
     * onSplashDestroy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String onJsonAPI(String s) {
        // No JSON API or RPC calls are handled, so both return null.
        return null;
    }

    @Override
    public String onJsonRpcCall(String s) {
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject object) {
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Show result callbacks from the framework are not used by this provider.
     */
    @Override
    public void onShowSuccess(final advType advtype)  {
    }
    @Override
    public void onShowFailed(final advType advtype)  {
    }
    @Override
    public void onShowCancel(final advType advtype)  {
    }
    @Override
    public void onSplashCreate() {
        ULLog.i(TAG, "onSplashCreate");
    }
    @Override
    public void onSplashStart() {
        ULLog.i(TAG, "onSplashStart");

    }
    @Override
    public void onSplashResume() {
        ULLog.i(TAG, "onSplashResume");
        // Resuming while mCanJump is already true removes the splash, since calcCanJump sees the
        // flag set; the flag is then set so that a later close can remove it at once.
        if(mCanJump)
           ULBaiduAdv.calcCanJump();
        mCanJump = true;
    }
    @Override
    public void onSplashPause() {
        ULLog.i(TAG, "onSplashPause");
        // Cleared on pause so that a close reported while the splash is in the background does not
        // remove it at that moment.
        mCanJump = false;
    }
    @Override
    public void onSplashStop() {
        ULLog.i(TAG, "onSplashStop");
    }
    @Override
    public void onSplashRestart() {
        ULLog.i(TAG, "onSplashRestart");
    }
    @Override
    public void onSplashDestroy() {
        ULLog.i(TAG, "onSplashDestroy");
        // Splash resources are released through the SDK when the splash activity is destroyed,
        // separately from the interstitial and video cleanup in onDisposeModule.
        DuoKuAdSDK.getInstance().onDestorySplash();
    }
    @Override
    public void onSplashActivityResult(final int requestCode, final int resultCode, final Intent data)  {
        ULLog.i(TAG, "onSplashActivityResult");
    }
    @Override
    public void onSplashDispatchTouchEvent(final MotionEvent ev)  {
    }

    /**
     * Removes the splash only on the second of two signals, a resume and a close, in either order.
     * Example: the user clicks through, so onSplashPause clears the flag; the close callback then
     * finds it false and only sets it; on return, onSplashResume sees true and removes the splash.
     * With the splash in the foreground, the flag is already true, so a close removes it at once.
     */
    private static void calcCanJump() {
        if (mCanJump) {
            ULSplashActivity.removeULSplash();
        } else {
            mCanJump = true;
        }
    }


}
