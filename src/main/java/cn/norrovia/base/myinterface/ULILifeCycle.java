package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, which NorroViaManager forwards to the modules that implement it.
 */
public interface ULILifeCycle {
    /**
     * Called after the modules' onInitModule. onDestroy is called before onDisposeModule.
     */
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onAttachedToWindow();

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onNewIntent(Intent intent);
}
