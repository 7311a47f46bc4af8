/*
 * Remembers the game's ad requests by advId and turns provider results into messages for the game;
 * callBackInit must come before callBack for an advId, or the result is only logged.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's ad requests by advId: their results go back to the game, unless the request asks
 * with isStopDispatch that they stay here.
 */
public class ULCallBackManager {
    private static ULCallBackManager instance = null;
    /**
     * A second request with the same advId replaces the first, and nothing is removed, so later
     * results use the latest request's userData.
     */
    private final Map<String, JsonObject> requests = new HashMap<String, JsonObject>();

    public static synchronized ULCallBackManager getInstance() {
        if (instance == null) {
            instance = new ULCallBackManager();
        }
        return instance;
    }

    // 登记一次广告请求
    public synchronized void callBackInit(JsonObject advData) {
        requests.put(ULTool.GetJsonVal(advData, "advId", ""), advData);
    }

    public void callBack(JsonObject advData, String result) {
        String advId = ULTool.GetJsonVal(advData, "advId", "");
        JsonObject request;
        // Only the lookup holds the lock; sending to the game happens outside it. A result reaches
        // the game as, e.g., {advId:"a1", result:"close", userData:"x"}.
        synchronized (this) {
            request = requests.get(advId);
        }
        if (request == null || ULTool.GetJsonValBoolean(request, "isStopDispatch", false)) {
            ULLog.i("ULCallBackManager", "adv " + advId + " " + result + " (not for the game)");
            return;
        }
        JsonObject msg = new JsonObject();
        msg.add("advId", advId);
        msg.add("result", result);
        msg.add("userData", ULTool.GetJsonVal(request, "userData", ""));
        NorroViaManager.sendToGame(NorroViaManager.CMD_SHOW_ADV, msg);
    }
}
