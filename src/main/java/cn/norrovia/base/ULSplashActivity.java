/*
 * Launcher activity that initializes the ad modules, relays each of its lifecycle callbacks to the
 * modules' splash hooks, and requests the configured splash ad. removeULSplash is the way out to
 * the game. It runs here when the configured advId isn't a splash entry, and from the ad routing
 * when a splash request fails. It starts the game activity named in the config and finishes the
 * splash.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

/**
 * The launcher: shows the splash ad configured for the game (s_splash_advId) through the ad
 * priority, then hands over to the game's activity (game_activity).
 */
public class ULSplashActivity extends Activity {
    private static final String TAG = "ULSplashActivity";
    /**
     * Set in onCreate and cleared by removeULSplash or onDestroy; while it is null, removeULSplash
     * does nothing.
     */
    public static Activity splashActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        // Ad init runs before the request below, and its flag stops onGameCreate from repeating
        // it.
        NorroViaManager.initAdvModules();
        NorroViaManager.getSplashLifeCycle().onSplashCreate();
        String advId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_splash_advId", "");
        // 未配置为开屏的advId: 直接进入游戏
        if (!"splash".equals(ULModuleBaseAdv.getBaseAdvInfoTypeById(advId))) {
            removeULSplash();
            return;
        }
        JsonObject advData = new JsonObject();
        advData.add("advId", advId);
        ULModuleBaseAdv.showAdvByPriority(advData);
    }

    // 结束开屏, 进入游戏
    public static void removeULSplash() {
        Activity splash = splashActivity;
        if (splash == null) {
            return;
        }
        // Cleared before starting the game, so a second call returns early instead of starting it
        // twice.
        splashActivity = null;
        try {
            String game = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "game_activity", "");
            // game_activity must be a fully qualified class name; if it isn't found, the error is
            // logged and the splash still finishes.
            splash.startActivity(new Intent(splash, Class.forName(game)));
        } catch (ClassNotFoundException e) {
            ULLog.e(TAG, "game activity not found: " + e);
        }
        splash.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NorroViaManager.getSplashLifeCycle().onSplashStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NorroViaManager.getSplashLifeCycle().onSplashResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NorroViaManager.getSplashLifeCycle().onSplashPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NorroViaManager.getSplashLifeCycle().onSplashStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NorroViaManager.getSplashLifeCycle().onSplashRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NorroViaManager.getSplashLifeCycle().onSplashDestroy();
        // Cleared only if it still points at this instance, so a newer splash keeps its reference.
        if (splashActivity == this) {
            splashActivity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NorroViaManager.getSplashLifeCycle().onSplashActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Modules see each touch first, but the return value comes from normal dispatch.
        NorroViaManager.getSplashLifeCycle().onSplashDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
