/*
 * Reads typed values from an eclipsesource JsonObject with a fallback default, merges JSON
 * objects, and looks a key up first in the config's "cop" object and then at its top level. Every
 * getter accepts a null object, a missing key or a JSON null, and returns the default for any of
 * them. The int and boolean getters build on the string getter.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.content.res.Configuration;

import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {

    // 字符串原样返回, 数字等返回其文本
    public static String GetJsonVal(JsonObject json, String key, String defVal) {
        JsonValue value = json == null ? null : json.get(key);
        if (value == null || value.isNull()) {
            return defVal;
        }
        // A value that is not a string comes back as its JSON text: the number 6 gives "6", true
        // gives "true", and an object gives its serialized form.
        return value.isString() ? value.asString() : value.toString();
    }

    public static JsonObject GetJsonValObject(JsonObject json, String key, JsonObject defVal) {
        JsonValue value = json == null ? null : json.get(key);
        return value != null && value.isObject() ? value.asObject() : defVal;
    }

    public static int GetJsonValInt(JsonObject json, String key, int defVal) {
        try {
            // The default is passed as text so that a missing key parses back to defVal. A value
            // that is not an integer, such as "6.5" or "abc", throws NumberFormatException and
            // also gives defVal.
            return Integer.parseInt(GetJsonVal(json, key, String.valueOf(defVal)));
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    public static boolean GetJsonValBoolean(JsonObject json, String key, boolean defVal) {
        JsonValue value = json == null ? null : json.get(key);
        if (value == null || value.isNull()) {
            return defVal;
        }
        // A real JSON boolean is used as it is. Otherwise only a value whose text is exactly
        // "true" counts as true, so "1" or "yes" give false rather than defVal.
        return value.isBoolean() ? value.asBoolean() : "true".equals(GetJsonVal(json, key, ""));
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A copy of base with every member of cover set over it; with deep, objects present in both
     * are merged the same way instead of replaced.
     */
    public static JsonObject mergeJson(JsonObject base, JsonObject cover, boolean deep) {
        // Parsing base's text makes a deep copy, so setting members on merged never changes base.
        // base must not be null.
        JsonObject merged = JsonObject.readFrom(base.toString());
        if (cover == null) {
            return merged;
        }
        for (JsonObject.Member member : cover) {
            JsonValue old = merged.get(member.getName());
            JsonValue value = member.getValue();
            // Example: base {"a":{"x":1,"y":2}} and cover {"a":{"y":3}} give {"a":{"x":1,"y":3}}
            // with deep, but {"a":{"y":3}} without it.
            if (deep && old != null && old.isObject() && value.isObject()) {
                value = mergeJson(old.asObject(), value.asObject(), true);
            }
            merged.set(member.getName(), value);
        }
        return merged;
    }

    public static String[] getStrArray(String... strs) {
        return strs;
    }

    // cop在线参数优先, 其次本地配置
    public static String getCopOrConfigString(String key, String defVal) {
        JsonObject config = ULConfig.getConfigJsonObject();
        // The top-level lookup is evaluated first and passed in as the default. A key missing from
        // cop, or a missing cop, therefore falls back to the top-level value and then to defVal.
        return GetJsonVal(GetJsonValObject(config, "cop", null), key, GetJsonVal(config, key, defVal));
    }
}
