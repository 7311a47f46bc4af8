package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.view.MotionEvent;

/**
 * The splash activity's lifecycle, which ULSplashActivity forwards to the modules that implement it.
 */
public interface ULISplashLifeCycle {
    /**
     * Called after the ad modules are initialized.
     */
    void onSplashCreate();

    void onSplashStart();

    void onSplashResume();

    void onSplashPause();

    void onSplashStop();

    void onSplashRestart();

    void onSplashDestroy();

    void onSplashActivityResult(int requestCode, int resultCode, Intent data);

    void onSplashDispatchTouchEvent(MotionEvent ev);
}
