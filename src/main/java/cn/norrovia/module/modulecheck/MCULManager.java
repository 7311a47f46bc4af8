/*
 * Builds and removes the module check overlay. showModuleCheck, called from onGameCreate, stacks
 * each module's panel in one vertical column over the game's content. removeModuleCheck, called
 * from onGameDestroy, has each panel remove its views and forgets them.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.utils.ULTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The module check: with s_module_check on in the config, the test panel of each configured module
 * that has one (MC + module name) shows over the game's activity.
 */
public class MCULManager {
    public static Activity sActivity = null;
    private static final List<MCULBase> panels = new ArrayList<MCULBase>();

    public static void showModuleCheck(Activity activity) {
        // With the flag off, nothing is built and sActivity is left as it was.
        if (!ULTool.GetJsonValBoolean(ULConfig.getConfigJsonObject(), "s_module_check", false)) {
            return;
        }
        sActivity = activity;
        LinearLayout column = MCULModuleLayoutCreater.getModuleCommonLayout(activity);
        for (String name : NorroViaManager.getModuleNames()) {
            try {
                // initView runs before getGroupLayout, and a failure at any step skips that panel
                // without adding it to the list.
                MCULBase panel = (MCULBase) Class.forName("cn.norrovia.module.modulecheck.MC" + name).newInstance();
                panel.initView();
                column.addView(panel.getGroupLayout());
                panels.add(panel);
            } catch (Exception e) {
                ULLog.i("MCULManager", "no module check panel for " + name);
            }
        }
        // Full width, and as tall as the panels need.
        activity.addContentView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public static void removeModuleCheck() {
        for (MCULBase panel : panels) {
            panel.removeView();
        }
        // Cleared so the next showModuleCheck starts with an empty list.
        panels.clear();
        sActivity = null;
    }
}
