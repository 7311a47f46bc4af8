/*
 * Implements the application hook interface so that creating the app sets up the DuoKu ad SDK
 * against the shared application held by ULApplication. It runs in online mode with SDK logging
 * off; the low-memory, configuration-change and attach hooks do nothing.
 */
package cn.norrovia.module.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.myinterface.ULIApplication;

import com.duoku.alone.ssp.DuoKuAdSDK;

public class ApplicationULBaiduAdv extends Application implements ULIApplication {

    @Override
    public void onFakeCreate() {
        //全局context调用
        DuoKuAdSDK.getInstance().initApplication(ULApplication.getMApplication());
        // 设置是否线上模式
        DuoKuAdSDK.getInstance().setOnline(true,ULApplication.getMApplication());
        // 设置是否开启日志
        DuoKuAdSDK.getInstance().setDebug(false);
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
