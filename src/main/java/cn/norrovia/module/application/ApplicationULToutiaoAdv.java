/*
 * Sets up the TTAdSdk ad SDK when the application hook's create step runs. It reads the app id and
 * app name from the shared config JSON and builds a TTAdConfig with fixed options such as
 * TextureView playback, notifications, lock-screen landing pages and single-process mode. The
 * low-memory, configuration-change and attach hooks are left empty.
 */
package cn.norrovia.module.application;

import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.myinterface.ULIApplication;
import cn.norrovia.utils.ULTool;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.eclipsesource.json.JsonObject;

public class ApplicationULToutiaoAdv implements ULIApplication {
    @Override
    public void onFakeCreate() {
        // 穿山甲SDK初始化
        JsonObject configJson = ULConfig.getConfigJsonObject();
        // A missing key gives the empty-string default, and that empty value is passed to the
        // builder unchanged; the same holds for the app name below.
        String appId = ULTool.GetJsonVal(configJson, "s_sdk_adv_toutiao_appid", "");
        String appName = ULTool.GetJsonVal(configJson, "app_name", "");
        // Both values are read from ULConfig each time this hook runs, so the config JSON has to
        // be available before the create hook is called.
        TTAdSdk.init(ULApplication.getMApplication(),
                new TTAdConfig.Builder().appId(appId)
                        .useTextureView(true) // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)  // 是否允许SDK展示通知栏提示
                        .allowShowPageWhenScreenLock(true)  //是否在锁屏场景支持展示广告落地页
                        .debug(false)  //测试阶段打开，可以通过日志排查问题
                        .directDownloadNetworkType(4, 5)  //允许直接下载的网络状态集合
                        .supportMultiProcess(false)  //是否支持多进程
                        .build());
    }

    @Override
    public void onFakeLowMemory() {

    }

    @Override
    public void onFakeConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onFakeAttachBaseContext(Context base) {

    }
}
