package cn.norrovia.base.myinterface;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A module's application hook; ULApplication forwards its own lifecycle to it.
 */
public interface ULIApplication {
    void onFakeCreate();

    void onFakeLowMemory();

    void onFakeConfigurationChanged(Configuration newConfig);

    /**
     * Called from attachBaseContext, after the modules load and before onFakeCreate.
     */
    void onFakeAttachBaseContext(Context base);
}
