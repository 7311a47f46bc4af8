package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

/**
 * What every module that NorroViaManager loads offers it.
 */
public abstract class ULModuleBase {
    // 游戏activity就绪后调用
    public abstract void onInitModule();

    // 游戏activity销毁时调用
    public abstract void onDisposeModule();

    // 渠道信息经过每个模块, 返回null表示在原对象上修改
    public abstract JsonObject onResultChannelInfo(JsonObject i_jsonInfo);

    public abstract String onJsonAPI(String params);

    public abstract String onJsonRpcCall(String params);
}
