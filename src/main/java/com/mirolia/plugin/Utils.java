/*
 * Exposes two of ULTool's JSON getters in the com.mirolia.plugin package, passing every argument
 * through unchanged.
 */
package com.mirolia.plugin;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class Utils {
    public static JsonObject GetJsonValObject(JsonObject json, String key, JsonObject defVal) {
        return ULTool.GetJsonValObject(json, key, defVal);
    }

    public static boolean GetJsonValBoolean(JsonObject json, String key, boolean defVal) {
        return ULTool.GetJsonValBoolean(json, key, defVal);
    }
}
