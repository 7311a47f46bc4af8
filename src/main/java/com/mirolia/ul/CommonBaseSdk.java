/*
 * start records the activity and the config, and fills CommonTool's shared cop text, sdk id and
 * card type. It then creates the operator SDK named by sdkJavaName through reflection and hands
 * off to CommonBaseThirdSdk. The static fields are shared by every channel, so start must run
 * before any code reads sActivity or sConfigJsonObject. The instance methods are empty defaults
 * for a subclass to replace. JsonRpcCall sends a command name and JSON text to the Lua scripts.
 */
package com.mirolia.ul;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.game.engine.LuaBridge;

import java.lang.reflect.Method;

import cn.norrovia.base.ULConfig;
import cn.norrovia.utils.ULTool;

/**
 * Base of every Common* channel: the shared state, the JSON helpers, the reflective calls and the
 * bridge to the game's Lua scripts.
 */
public class CommonBaseSdk {
	private static final String TAG = "CommonBaseSdk";

	public static final String Lua_Cmd_PayResult = "payResult";
	public static final String Lua_Cmd_GameExit = "gameExit";
	public static final String Lua_Cmd_ResultChannelInfo = "resultChannelInfo";
	public static final String Lua_Cmd_ResumeSound = "resumeSound";
	public static final String Lua_Cmd_AdvShowResult = "advShowResult";

	public static Activity sActivity = null;
	public static JsonObject sConfigJsonObject = null;
	public static String sdkThirdName = "";
	public static String sdkJavaName = "";
	public static CommonBaseSdk sThirdSDK = null;
	public static CommonBaseSdk sBaseSDK = null;
	public static boolean isThirdExit = false;
	public static boolean isThirdPay = false;

	// 启动: 读配置, 识别卡类型, 创建运营商sdk, 加载第三方渠道
	public static void start(Activity activity) {
		sActivity = activity;
		sConfigJsonObject = ULConfig.getConfigJsonObject();
		// A missing cop gives an empty object, so configInfo becomes "{}".
		JsonObject cop = GetJsonValObject(sConfigJsonObject, "cop", new JsonObject());
		CommonTool.configInfo = cop.toString();
		CommonTool.sdkId = GetJsonValInt(sConfigJsonObject, "sdkId", 0);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null, and getCardType maps null to CardType_NO.
		CommonTool.cardType = CommonTool.getCardType(tm.getSubscriberId());
		sdkJavaName = GetJsonVal(sConfigJsonObject, "sdkJavaName", "");
		try {
			if (!sdkJavaName.isEmpty()) {
				// The class must be in com.mirolia.ul, extend CommonBaseSdk and have a public
				// no-argument constructor. Any failure, including a failed cast, is logged and
				// leaves sBaseSDK null without stopping start.
				sBaseSDK = (CommonBaseSdk) Class.forName("com.mirolia.ul." + sdkJavaName).newInstance();
				sBaseSDK.SDKInit(sConfigJsonObject.toString());
			}
		} catch (Exception e) {
			CommonLog.e(TAG, "sdkJavaName is error " + e);
		}
		// The third-party channel is loaded even when the operator SDK failed or was not
		// configured.
		CommonBaseThirdSdk.getChannelClass();
		CommonBaseThirdSdk.initThird();
	}

	public static String GetJsonVal(JsonObject json, String key, String defVal) {
		return ULTool.GetJsonVal(json, key, defVal);
	}

	public static JsonObject GetJsonValObject(JsonObject json, String key, JsonObject defVal) {
		return ULTool.GetJsonValObject(json, key, defVal);
	}

	public static int GetJsonValInt(JsonObject json, String key, int defVal) {
		return ULTool.GetJsonValInt(json, key, defVal);
	}

	// 发送给lua脚本
	public static void JsonRpcCall(String cmd, JsonObject json) {
		LuaBridge.callLua(cmd, json.toString());
	}

	public static Object executeMethod(Class<?> cls, Object receiver, String name, Class<?>[] types, Object[] args) {
		try {
			// Null types and null args both mean an empty parameter list. getMethod finds only
			// public methods, inherited ones included. receiver may be null when the method is
			// static.
			Method method = cls.getMethod(name, types == null ? new Class<?>[0] : types);
			return method.invoke(receiver, args == null ? new Object[0] : args);
		} catch (Exception e) {
			CommonLog.e(TAG, "executeMethod " + cls.getName() + "." + name + " failed: " + e);
			return null;
		}
	}

	public static void onDestroy() {
		if (sBaseSDK != null) {
			sBaseSDK.onMDestroy();
		}
	}

	public void SDKInit(String parms) {
	}

	public void onMDestroy() {
	}

	/**
	 * Reports the two static flags, which stay false until some code sets them.
	 */
	public JsonObject ResultChannelInfo() {
		JsonObject channelInfo = new JsonObject();
		channelInfo.add("isThirdExit", isThirdExit);
		channelInfo.add("isThirdPay", isThirdPay);
		return channelInfo;
	}

	public String OpenMemberCenter(JsonValue parms) {
		return "";
	}

	public String ExitGame(JsonValue parms) {
		return "";
	}

	public String SetCharInfo(JsonValue parms) {
		return "";
	}

	// 默认返回键处理: 退出流程
	public void onMBackPressed() {
		// When isThirdExit is set, the channel's own exit dialog is shown instead of the default
		// one.
		if (isThirdExit) {
			CommonChannel.showThirdExit();
		} else {
			CommonChannel.showUlExit();
		}
	}
}
