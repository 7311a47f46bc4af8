/*
 * Base of the per-module test panels. Subclasses build views in initView, hand their root to
 * MCULManager through getGroupLayout, and drop them in removeView. The helpers here look up pay
 * and ad ids and build the test request data.
 */
package cn.norrovia.module.modulecheck;

import android.view.View;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;

/**
 * A module's test panel in the module check. Its test pay and ad data carry isStopDispatch, so
 * their results stay in the panel and go neither to the game nor to other providers.
 */
public abstract class MCULBase {
    public abstract View getGroupLayout();

    public abstract void initView();

    public abstract void removeView();

    public abstract void onClick();

    public abstract void initData();

    public abstract void updateUi();

    // 计费点是否在付费信息中
    public boolean checkId(String payId, JsonObject payInfo) {
        // Only checks that the key exists; a null payInfo counts as absent.
        return payInfo != null && payInfo.get(payId) != null;
    }

    public JsonValue getTestPayData(String payId) {
        JsonObject payData = new JsonObject();
        payData.add("payId", payId);
        payData.add("isStopDispatch", true);
        return payData;
    }

    // 配置中第一个该类型的广告位id, 没有时为空
    public String getAdvId(HashMap<String, String> advTypeMap, String selectType) {
        String type;
        try {
            // advTypeMap values are JSON strings with a type field; a missing key or bad JSON ends
            // in the catch.
            type = ULTool.GetJsonVal(JsonObject.readFrom(advTypeMap.get(selectType)), "type", "");
        } catch (Exception e) {
            return "";
        }
        JsonObject advIdList = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "advIdList", new JsonObject());
        // Keys come in the object's own order, so the first matching entry wins.
        for (String advId : advIdList.names()) {
            if (type.equals(ULModuleBaseAdv.getBaseAdvInfoTypeById(advId))) {
                return advId;
            }
        }
        return "";
    }

    public JsonValue getTestAdvData(String advId) {
        JsonObject advData = new JsonObject();
        advData.add("advId", advId);
        // Becomes the tag of the request event that showAdvByPriority sends.
        advData.add("tag", "moduleCheck");
        advData.add("isStopDispatch", true);
        return advData;
    }
}
