/*
 * Application subclass that loads the modules in attachBaseContext and relays its own lifecycle
 * callbacks to each module's application hook, found by reflection from the same moduleList.
 */
package cn.norrovia.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULIApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: loads the configured modules and forwards its lifecycle to their
 * application hooks (cn.norrovia.module.application.Application + module name).
 */
public class ULApplication extends Application {
    private static Application mApplication = null;
    private final List<ULIApplication> hooks = new ArrayList<ULIApplication>();

    public static Application getMApplication() {
        return mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before loadModules, since ULConfig reads the config asset through this instance.
        mApplication = this;
        NorroViaManager.loadModules();
        for (String name : NorroViaManager.getModuleNames()) {
            try {
                // A hook needs a public no-arg constructor and must implement ULIApplication;
                // names without one are skipped, so there can be fewer hooks than modules.
                hooks.add((ULIApplication) Class.forName("cn.norrovia.module.application.Application" + name).newInstance());
            } catch (Exception e) {
                ULLog.i("ULApplication", "no application hook for " + name);
            }
        }
        // Called only after all hooks exist, in moduleList order; the same list serves every later
        // callback.
        for (ULIApplication hook : hooks) {
            hook.onFakeAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (ULIApplication hook : hooks) {
            hook.onFakeCreate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (ULIApplication hook : hooks) {
            hook.onFakeLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ULIApplication hook : hooks) {
            hook.onFakeConfigurationChanged(newConfig);
        }
    }
}
