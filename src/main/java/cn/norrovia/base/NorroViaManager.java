/*
 * Keeps one static module list built from the config's moduleList. loadModules fills it at
 * application start, initAdvModules and onGameCreate initialize it once each, and lifecycle
 * forwarding, ad provider lookup and pay/exit selection all read it. Game commands arrive as JSON
 * at onGameCommand and go first to event listeners, otherwise to a built-in handler. Replies
 * return through sendToGame.
 */
package cn.norrovia.base;

import android.app.Activity;

import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.modulecheck.MCULManager;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.game.engine.LuaBridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the modules the config lists, starts them with the splash and the game's activity,
 * forwards those activities' lifecycles to them, and takes the game's commands.
 */
public class NorroViaManager {
    private static final String TAG = "NorroViaManager";

    public static final String CMD_PAY = "/c/openPay";
    public static final String CMD_EXIT = "/c/exitGame";
    public static final String CMD_CHANNEL_INFO = "/c/channelInfo";
    public static final String CMD_SHOW_ADV = "/c/showAdv";

    private static Activity gameActivity = null;
    /**
     * In moduleList order, which sets the ad provider order, the forwarding order and getTopSdk's
     * tie-breaks.
     */
    private static final List<ULModuleBase> modules = new ArrayList<ULModuleBase>();
    private static boolean isAdvInit = false;
    private static boolean isModuleInit = false;

    public static Activity getGameActivity() {
        return gameActivity;
    }

    // 配置中的模块名
    public static List<String> getModuleNames() {
        List<String> names = new ArrayList<String>();
        // A missing or non-array moduleList gives an empty list; entries must be JSON strings, as
        // asString fails on any other value.
        JsonValue list = ULConfig.getConfigJsonObject().get("moduleList");
        if (list != null && list.isArray()) {
            for (JsonValue name : list.asArray()) {
                names.add(name.asString());
            }
        }
        return names;
    }

    // 应用启动时创建配置的模块, 不存在的跳过; 新的应用从没有监听者开始
    public static void loadModules() {
        modules.clear();
        ULEventDispatcher.getInstance().eventsMap.clear();
        isAdvInit = false;
        isModuleInit = false;
        for (String name : getModuleNames()) {
            try {
                // Name X becomes class cn.norrovia.module.sdk.X, which needs a public no-arg
                // constructor and ULModuleBase as supertype; any other case is logged and skipped,
                // so moduleList [A, B] with only B present loads just B.
                modules.add((ULModuleBase) Class.forName("cn.norrovia.module.sdk." + name).newInstance());
            } catch (Exception e) {
                ULLog.i(TAG, "module " + name + " skipped: " + e);
            }
        }
        // Runs after the listener map is cleared, so whatever it registers on the dispatcher is
        // kept.
        ULAccountTask.addListener();
    }

    // 广告模块初始化, 只做一次 (开屏或游戏activity先到者)
    public static void initAdvModules() {
        if (isAdvInit) {
            return;
        }
        isAdvInit = true;
        // A copy, so a hook that changes the module list can't break the loop; each ad module gets
        // both calls before the next module starts.
        for (ULModuleBase module : new ArrayList<ULModuleBase>(modules)) {
            if (module instanceof ULModuleBaseAdv) {
                ((ULModuleBaseAdv) module).onConstructorAdv();
                ((ULModuleBaseAdv) module).initModuleAdv();
            }
        }
    }

    public static void onGameCreate(Activity activity) {
        // Stored before any hook runs, so modules can read it through getGameActivity during init.
        gameActivity = activity;
        initAdvModules();
        // 模块初始化, 只做一次
        if (!isModuleInit) {
            isModuleInit = true;
            for (ULModuleBase module : new ArrayList<ULModuleBase>(modules)) {
                module.onInitModule();
            }
        }
        getLifeCycle().onCreate();
        MCULManager.showModuleCheck(activity);
    }

    /**
     * isModuleInit stays true after this, so a later onGameCreate without a new loadModules skips
     * onInitModule but still forwards onCreate.
     */
    public static void onGameDestroy() {
        getLifeCycle().onDestroy();
        MCULManager.removeModuleCheck();
        for (ULModuleBase module : new ArrayList<ULModuleBase>(modules)) {
            module.onDisposeModule();
        }
        gameActivity = null;
    }

    public static ULILifeCycle getLifeCycle() {
        return forwarder(ULILifeCycle.class);
    }

    public static ULISplashLifeCycle getSplashLifeCycle() {
        return forwarder(ULISplashLifeCycle.class);
    }

    // 把接口的每个调用转给实现了该接口的模块
    private static <T> T forwarder(final Class<T> type) {
        // Each call is invoked on every module that implements type, in module order, and null is
        // returned, which fits because both forwarded interfaces have only void methods; an
        // exception from one module stops the calls to later ones.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                for (ULModuleBase module : new ArrayList<ULModuleBase>(modules)) {
                    if (type.isInstance(module)) {
                        method.invoke(module, args);
                    }
                }
                return null;
            }
        }));
    }

    /**
     * A null type gives an empty list, which fails the request in handOver; e.g. modules [A adv, B
     * sdk, C adv with typeVideo disabled] give [A, C] for typeBanner and [A] for typeVideo.
     */
    public static List<ULModuleBaseAdv> getAdvProviders(ULModuleBaseAdv.advType type) {
        List<ULModuleBaseAdv> providers = new ArrayList<ULModuleBaseAdv>();
        for (ULModuleBase module : modules) {
            if (type != null && module instanceof ULModuleBaseAdv && ((ULModuleBaseAdv) module).isAdvTypeServed(type)) {
                providers.add((ULModuleBaseAdv) module);
            }
        }
        return providers;
    }

    private static ULModuleBaseSdk getTopSdk(boolean byPay) {
        ULModuleBaseSdk top = null;
        for (ULModuleBase module : modules) {
            if (module instanceof ULModuleBaseSdk) {
                ULModuleBaseSdk sdk = (ULModuleBaseSdk) module;
                // Strict > keeps the earlier module on a tie, so pay priorities A=0, B=100, C=100
                // pick B; null means no sdk module is loaded.
                if (top == null || (byPay ? sdk.ulPriority.payPriority > top.ulPriority.payPriority
                        : sdk.ulPriority.exitPriority > top.ulPriority.exitPriority)) {
                    top = sdk;
                }
            }
        }
        return top;
    }

    /**
     * The game scripts' entry: {"cmd": "...", "data": {...}}. The command goes out as an event of
     * its name; one that no listener takes goes to the module hook that serves it.
     */
    public static void onGameCommand(String json) {
        // Malformed JSON throws ParseException out of this method.
        JsonObject command = JsonObject.readFrom(json);
        String cmd = ULTool.GetJsonVal(command, "cmd", "");
        JsonObject data = ULTool.GetJsonValObject(command, "data", new JsonObject());
        // Any registered listener ends handling here, even if none stopped the event.
        if (ULEventDispatcher.getInstance().dispatchEventWith(cmd, data)) {
            return;
        }
        // With no sdk module loaded, pay or exit falls through to the error log in the last
        // branch.
        if (CMD_PAY.equals(cmd) && getTopSdk(true) != null) {
            getTopSdk(true).onOpenPay(data);
        } else if (CMD_EXIT.equals(cmd) && getTopSdk(false) != null) {
            getTopSdk(false).onExitGame(data);
        } else if (CMD_CHANNEL_INFO.equals(cmd)) {
            JsonObject info = new JsonObject();
            info.add("isThirdExit", false);
            JsonObject basePayInfo = ULModuleBaseSdk.getBasePayInfo();
            if (basePayInfo != null) {
                info.add("payInfo", basePayInfo);
            }
            for (ULModuleBase module : modules) {
                // Each module may return a replacement object, or null to keep the current one.
                JsonObject changed = module.onResultChannelInfo(info);
                info = changed == null ? info : changed;
            }
            sendToGame(CMD_CHANNEL_INFO, info);
        } else if (CMD_SHOW_ADV.equals(cmd)) {
            // Registered first, so results reported back by providers can find the request by
            // advId.
            ULCallBackManager.getInstance().callBackInit(data);
            ULModuleBaseAdv.showAdvByPriority(data);
        } else {
            ULLog.e(TAG, "no module takes " + cmd);
        }
    }

    public static void sendToGame(String cmd, JsonObject data) {
        LuaBridge.callLua(cmd, data.toString());
    }
}
