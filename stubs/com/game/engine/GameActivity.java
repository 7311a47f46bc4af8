package com.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;

import com.mirolia.ul.CommonBaseSdk;
import com.mirolia.ul.CommonChannel;

/**
 * Stand-in for the game engine's activity (the engine is not here). It starts both SDK layers
 * with itself, the cn.norrovia manager and the com.mirolia start with CommonChannel.init(), and
 * forwards its lifecycle and back key to both, as a game that integrates them does.
 */
public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView scene = new TextView(this);
        scene.setText("GAME");
        scene.setGravity(Gravity.CENTER);
        scene.setTextColor(Color.WHITE);
        scene.setBackgroundColor(Color.rgb(20, 60, 40));
        setContentView(scene);
        NorroViaManager.onGameCreate(this);
        CommonBaseSdk.start(this);
        CommonChannel.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CommonChannel.onStart();
        NorroViaManager.getLifeCycle().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonChannel.onResume();
        NorroViaManager.getLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CommonChannel.onPause();
        NorroViaManager.getLifeCycle().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonChannel.onStop();
        NorroViaManager.getLifeCycle().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CommonChannel.onRestart();
        NorroViaManager.getLifeCycle().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonChannel.onDestroy();
        CommonBaseSdk.onDestroy();
        NorroViaManager.onGameDestroy();
    }

    @Override
    public void onBackPressed() {
        CommonChannel.onBackPressed();
        NorroViaManager.getLifeCycle().onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonChannel.onActivityResult(requestCode, resultCode, data);
        NorroViaManager.getLifeCycle().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NorroViaManager.getLifeCycle().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NorroViaManager.getLifeCycle().onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NorroViaManager.getLifeCycle().onAttachedToWindow();
    }
}
