/*
 * Reads the JSON config asset on first use and caches it; a read or parse failure is logged and
 * cached as an empty object, so lookups then find no keys.
 */
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The one config of the app, the asset ul_config.json, read once.
 */
public class ULConfig {
    private static final String CONFIG_FILE = "ul_config.json";
    private static JsonObject configJsonObject = null;

    public static JsonObject getConfigJsonObject() {
        if (configJsonObject == null) {
            // If ULApplication's instance isn't set yet, this throws inside the try and the empty
            // object is cached as well.
            try (Reader reader = new InputStreamReader(ULApplication.getMApplication().getAssets().open(CONFIG_FILE), "UTF-8")) {
                configJsonObject = JsonObject.readFrom(reader);
            } catch (Exception e) {
                ULLog.e("ULConfig", "read " + CONFIG_FILE + " failed: " + e);
                configJsonObject = new JsonObject();
            }
        }
        return configJsonObject;
    }
}
