/*
 * Implements one ad channel on the Yumi SDK, covering interstitial, banner, rewarded video and
 * splash ads. CommonBaseAdv reaches it by reflection and creates a new instance for every call, so
 * all state lives in static fields. advInit reads the app id and creates the four ad objects. The
 * show methods store the request in mjson and post their work to the main thread. The SDK
 * listeners then report back through CommonBaseAdv.showAdvSuccess, showAdvFail or showAdvCancle,
 * passing that stored request. advInit must run before showVideoAdv and advOnBackPressed, which
 * use media and interstitial without a null check.
 */
package com.mirolia.adv;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.yumi.android.sdk.ads.publish.YumiBanner;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;
import com.yumi.android.sdk.ads.self.ads.s.SplashAD;
import com.yumi.android.sdk.ads.self.ads.s.SplashADListener;
import com.mirolia.plugin.Utils;
import com.mirolia.ul.CommonBaidu;
import com.mirolia.ul.CommonBaseSdk;
import com.mirolia.ul.CommonTool;

/**
 *Yumi 广告
 */
public class CommonYumiAdv extends CommonBaseAdv implements AdvInterface{


    private static String Tag = "YumiAdv";

    /**
     * Readiness of the video, taken again at each show request.
     */
    static boolean pass; // 视频是否准备好
    static String rewardsId="0";  //奖励ID
    static boolean rewarded = false; // 本次视频是否已发奖励
    /**
     * Request type of the latest banner call, read by the runnable that showBannerAdv posts.
     */
    static String type="0";   //广告类型
    static YumiInterstitial interstitial =null;
    static YumiBanner banner = null;
    static YumiMedia media = null;

    /**
     * Layout params the banner container was added with. A non-null value means createBanner has
     * run, and showBannerAdv and closeAdv use that as their guard.
     */
    static  FrameLayout.LayoutParams params = null; // 布局
    /**
     * The last show request of any kind. Every listener passes it back, and the base class picks
     * the per-type object by its "type".
     */
    private static  JsonValue mjson = null;
    private static boolean interClicked = false; // 插屏已点击, 已回调成功
    private static FrameLayout  bannerContainer;

    /**
     * Set by advInit from advConfig.yumiAdv.advAppid and passed to each ad object created there.
     */
    private static String appId = "";

    /**
     * splashAD and splashRelativeLayout are set only when the splash is shown. onSplashClose and
     * advOnDestroy release them.
     */
    private static SplashAD splashAD = null;
    private static ViewGroup splashRelativeLayout =null;

    /**
     * Interstitial, banner and video are built on the calling thread, while createSplash posts its
     * work to the main looper.
     */
    @Override
    public void advInit() {
        sdkThirdName = "com.mirolia.ul.CommonBaidu";

        JsonObject jsonValues =  GetJsonValObject(sConfigJsonObject,"advConfig",null);
        jsonValues =  Utils.GetJsonValObject(jsonValues, "yumiAdv", null );
        appId = GetJsonVal(jsonValues, "advAppid", "");

        Log.d(Tag,"appId " + appId);

        createInter(); //创建插屏，用于缓存展示
        createBanner();  //创建banner，用于缓存展示
        createVideo();  // 创建激励视频，用于缓存展示
        createSplash();    // 创建开屏广告

    }

    // 初始化开屏
    private void createSplash(){
        // Posted to the main looper because it adds views to the activity. CommonBaidu.initSdk
        // runs on each shown outcome: at once when isCloseSplash is true, otherwise when the
        // splash fails or closes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                boolean isCopCloseSplash = false;  //cop关闭开屏

                // If configInfo cannot be parsed, the flag stays false and the splash is shown.
                try {
                    JsonObject jsonObject = JsonObject.readFrom(CommonTool.configInfo);
                    isCopCloseSplash = Utils.GetJsonValBoolean(jsonObject, "isCloseSplash" , false); //对应开屏是否开启 ，true 屏蔽 false开启
                }catch (Exception e) {
                    Log.d("CommonYumiAdv", "createSplash catech err." + e.toString());
                }

                Log.d("CommonYumiAdv" , "isCopCloseSplash:" + isCopCloseSplash );

                if (isCopCloseSplash) {
                    // cop关闭开屏 代表不开启
                    CommonBaidu.initSdk(); // 不展示开屏，直接初始化百度
                } else {
                    // A full-screen RelativeLayout is added as the splash container, and
                    // removeSplash clears it after close.
                    splashRelativeLayout = new RelativeLayout(sActivity);
                    FrameLayout.LayoutParams relLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    sActivity.addContentView(splashRelativeLayout, relLayoutParams);
                    SplashADListener splashADListener = new SplashADListener() {
                        @Override
                        public void onSplashShow() {
                            CommonBaseAdv.showAdvSuccess(mjson);
                        }
                        @Override
                        public void onSplashFailed(String s) {
                            CommonBaseAdv.showAdvFail(mjson);
                            CommonBaidu.initSdk(); // 开屏失败 初始化百度
                        }
                        @Override
                        public void onSplashClose() {
                            // The null check limits destory and removeSplash to the path where the
                            // splash was created.
                            if ( splashAD != null) {
                                splashAD.destory();
                                removeSplash();
                            }
                            CommonBaidu.initSdk(); // 开屏关闭 初始化百度
                        }
                        @Override
                        public void onSplashClick() {
                        }
                    };
                    DisplayMetrics metrics = new DisplayMetrics();
                    sActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Sized to the full display in pixels, as read from the default display
                    // metrics.
                    splashAD = new SplashAD(sActivity, appId, splashRelativeLayout, metrics.widthPixels, metrics.heightPixels, splashADListener);
                }
            }
        });
    }

    // 初始化激励视频  用于展示
    private void createVideo(){
        // 初始化视频激励视频
        media =   new YumiMedia(sActivity, appId);
        pass = media.isMediaPrepared();

        media.setMediaEventListner(new IYumiMediaListener(){

            @Override
            public void onMediaIncentived() {
                // Reward completion reports success; a close without it reports a cancel.
                rewarded = true;
                // The remaining reward count is only logged.
                int count = media.getMediaRemainRewards();   // 剩余媒体广告数量。
                CommonBaseAdv.showAdvSuccess(mjson);  // 当用户确定观看完视频后回调。
                Log.d("CommonYumiAdv" , "count:" + count);
            }

            @Override
            public void onMediaExposure() {
            }

            @Override
            public void onMediaClosed() {  //   当媒体视频关闭的时候
                if (!rewarded) { // 未看完就关闭
                    CommonBaseAdv.showAdvCancle(mjson);
                }
                // Cleared after every close, so the next video starts unrewarded and its close is
                // judged afresh.
                rewarded = false;
                Log.d(Tag,"reult str: "+mjson.toString());
            }

            @Override
            public void onMediaClicked() {
            }
        });
        // Starts loading the video so it can be ready for the first show request.
        media.requestYumiMedia();
    }

    //创建banner用于展示
    private void createBanner(){
        // A container is added to the activity at bottom centre with wrap-content size. The banner
        // is requested into it and dismissed at once, so it loads hidden until showBannerAdv
        // resumes it.
        bannerContainer  =   new FrameLayout(sActivity);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM|Gravity.CENTER;
        sActivity.addContentView(bannerContainer,params);

        banner = new YumiBanner(sActivity, appId, true);
        banner.setBannerContainer(bannerContainer, AdSize.BANNER_SIZE_AUTO);
        banner.requestYumiBanner();
        banner.dismissBanner();

        // A load failure moves the base class on to the next channel. A close or a click counts as
        // success, while the prepared and exposure events report nothing.
        banner.setBannerEventListener(new IYumiBannerListener() {
            @Override
            public void onBannerPreparedFailed(LayerErrorCode errorCode) {
                CommonBaseAdv.showAdvFail(mjson);
            }
            @Override
            public void onBannerPrepared() {
            }
            @Override
            public void onBannerExposure() {
            }
            @Override
            public void onBannerClosed(){
                CommonBaseAdv.showAdvSuccess(mjson);
            }

            @Override
            public void onBannerClicked() {
                CommonBaseAdv.showAdvSuccess(mjson);
            }
        });

    }

    //创建插屏 用于展示
    private void createInter(){
        // Loading starts right away so the interstitial can be ready when showInterstitialAdv
        // runs.
        interstitial = new YumiInterstitial(sActivity, appId, true);
        interstitial.requestYumiInterstitial();

        interstitial.setInterstitialEventListener(new IYumiInterstititalListener() {
            @Override
            public void onInterstitialPreparedFailed(LayerErrorCode errorCode) {   //当加载出错时回调
                CommonBaseAdv.showAdvFail(mjson);  // 加载失败
                Log.d(Tag,errorCode.getMsg());
            }

            @Override
            public void onInterstitialPrepared() {
                // 当加载成功时回调;
                Log.d(Tag, "当加载成功时回调");
            }

            @Override
            public void onInterstitialExposure(){
                // 当展示成功时回调
                Log.d(Tag, "当展示成功时回调");
            }
            @Override
            public void onInterstitialClosed() {
                // 当插屏关闭时回调
                Log.d(Tag, "当插屏关闭时回调");
                // Closing or clicking counts as success, once per show.
                if (!interClicked) {
                    CommonBaseAdv.showAdvSuccess(mjson);
                }
                // Reset on each close, so the next show can report success again on a click or a
                // close.
                interClicked = false;
                Log.d(Tag,"reult str: "+mjson.toString());
            }

            @Override
            public void onInterstitialClicked() {
                // 当插屏点击时回调
                Log.d(Tag, "当插屏点击时回调");
                interClicked = true;
                CommonBaseAdv.showAdvSuccess(mjson);
                Log.d(Tag,"reult str: "+mjson.toString());
            }
        });
    }

    //展示插屏
    @Override
    public void showInterstitialAdv(final JsonValue json) {
        // Stored before posting so the listener callbacks refer to this request. If interstitial
        // is null, nothing is shown and no result is reported.
        mjson = json;  //保存数据 用于回调
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.showInterstitial(true);
                }
            }
        });
    }

    //展示视频
    @Override
    public void showVideoAdv(JsonValue json){
        mjson = json;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When the video is not ready, this reports failure so the base class moves to the
                // next channel.
                pass = media.isMediaPrepared();
                if (!pass) {
                    CommonBaseAdv.showAdvFail(mjson);
                }else{
                    // Success or cancel then comes from the media listener.
                    media.showMedia();
                }
            }

        });
    }

    // 展示banner广告
    @Override
    public void showBannerAdv(JsonValue json) {

        mjson = json;  //保存数据 用于回调
        // Read on the calling thread into the static type and then used by the posted runnable.
        // Only banner_top, banner_bottom and banner_close act; a plain "banner" request matches
        // none of them and nothing happens.
        type = CommonBaseSdk.GetJsonVal(json.asObject(),"type", "0"); // 获取类型

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                if (type.equals("banner_top")) {
                    if (params != null) {
                        // Changes gravity on the same params object the container was added with
                        // and then resumes the banner. banner_bottom sets BOTTOM|CENTER back.
                        params.gravity = Gravity.TOP|Gravity.CENTER;
                        banner.resumeBanner();
                    }

                }else if(type.equals("banner_bottom")){
                    if (params != null) {
                        params.gravity = Gravity.BOTTOM|Gravity.CENTER;
                        banner.resumeBanner();
                    }
                }else if(type.equals("banner_close")){
                    if (params != null) {
                        banner.dismissBanner();
                    }
                }
            }
        });
    }

    // 关闭广告: 隐藏banner
    @Override
    public void closeAdv(JsonValue json) {
        // Only hides the banner and leaves the interstitial and video alone. The params check
        // stands for createBanner having run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (params != null) {
                    banner.dismissBanner();
                }
            }
        });
    }

    @Override
    public void showNativeAdv(JsonValue json) {
    }

    @Override
    public void showGiftAdv(JsonValue json) {

    }

    @Override
    public void showIconAdv(JsonValue json) {

    }

    //生命周期配置
    @Override
    public void advOnStart() {
       
    }

    @Override
    public void advOnDestroy() {
        // Releases each ad object that exists. The null checks cover advInit not having run and
        // the splash being skipped.
        if(banner != null){
            banner.onDestroy();
        }
        if(media!= null){
            media.onDestory();
        }

        if (interstitial != null){
            interstitial.onDestory();
        }

        if (splashAD != null) {
            splashAD.destory();
        }
    }

    @Override
    public void advOnRestart() {


    }

    @Override
    public void advOnStop() {
       
    }

    @Override
    public void advOnResume() {

    }

    @Override
    public void advOnPause() {
        
    }

    /**
     * Needs advInit to have created interstitial before the first back press arrives.
     */
    @Override
    public void advOnBackPressed() {
        // 插屏未处理返回键时交给默认处理
        if (!interstitial.onBackPressed()) {
            super.onMBackPressed();
        }
    }


    /**
     * Posted to the main looper because it removes views. Nulling the field makes any later call
     * do nothing.
     */
    private static void removeSplash(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (splashRelativeLayout != null) {
                    Log.d("CommonYumiAdv" , "removeSplash");
                    splashRelativeLayout.removeAllViewsInLayout();
                    splashRelativeLayout.removeAllViews();
                    splashRelativeLayout = null;
                }
            }
        });
    }


}
