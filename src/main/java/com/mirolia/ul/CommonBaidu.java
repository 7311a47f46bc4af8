/*
 * Connects the game to the DKPlatform SDK for init, payment, exit and pause dialogs and duration
 * statistics, posting each dialog or init call to the main looper. openPay stores the order in
 * mjson and builds a new paycompletelistener before opening the pay center, so the callback echoes
 * that order back as payData; a second openPay before the first completes replaces both. Pay
 * results go out through JsonRpcCall(Lua_Cmd_PayResult, ...) with code 1, 0 or -1. The init and
 * pay callbacks share the static jsonObject.
 */
package com.mirolia.ul;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.math.BigDecimal;

public class CommonBaidu extends CommonBaseSdk {
	/**
	 * Cleared in onResume; nothing in this class sets it to true.
	 */
	public static boolean isHasStop=false;
	private static JsonValue mjson = null;
	private static JsonObject jsonObject = null;
	/**
	 * Rebuilt by payCallBack on every openPay, so it always refers to the latest order in mjson.
	 */
	private static IDKSDKCallBack paycompletelistener = null;

	// 初始化
	public static void initSdk() {
		// Names this class itself as the channel class used by the reflection calls in the shared
		// base.
		sdkThirdName = "com.mirolia.ul.CommonBaidu";
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
					@Override
					public void onResponse(String paramString) {
						// The callback's JSON is parsed into the shared static jsonObject, which
						// the pay callback also overwrites.
						jsonObject = JsonObject.readFrom(paramString);
						Log.d("GameMainActivity", paramString);
						try {
							JsonValue jsValue = jsonObject.get("function_code");
							// Only function_code 5001 leads to bdgameInit; any other value is just
							// logged. A missing or non-numeric code throws and is caught below.
							if (jsValue.asInt() == 5001) {
								Log.e("baidu", "sd");
								DKPlatform.getInstance().bdgameInit(
										sActivity, new IDKSDKCallBack() {

											@Override
											public void onResponse(
													String paramString) {
											}

										});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				// Orientation comes from CommonChannel.isLandscape, and the SDK is started in
				// SDK_PAY mode.
				DKPlatform.getInstance().init(sActivity,
						CommonChannel.isLandscape,
						DKPlatformSettings.SdkMode.SDK_PAY, null, null, null,
						initcompletelistener);
			}

		});

	};

	private static void payCallBack() {
		paycompletelistener = new IDKSDKCallBack() {

			@Override
			public void onResponse(String paramString) {
				try {
					jsonObject = JsonObject.readFrom(paramString);
					JsonValue jsValue = jsonObject
							.get("function_status_code");
					int statusCode = jsValue.asInt();
					JsonObject jsonParms = new JsonObject();
					// Maps the SDK status to the script code: 3010 gives 1, 3012 gives 0, and 3011
					// and any other value give -1. Any exception here, including a null mjson, is
					// swallowed and no result is sent.
					switch (statusCode) {
					case 3010:
						jsonParms.add("code", 1);
						jsonParms.add("msg", "支付成功");
						jsonParms.add("payData", mjson.asObject());
						JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
						break;
					case 3011:
						jsonParms.add("code", -1);
						jsonParms.add("msg", "支付失败");
						jsonParms.add("payData", mjson.asObject());
						JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
						break;
					case 3012:
						jsonParms.add("code", 0);
						jsonParms.add("msg", "支付取消");
						jsonParms.add("payData", mjson.asObject());
						JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
						break;
					default:
						jsonParms.add("code", -1);
						jsonParms.add("msg", "支付失败");
						jsonParms.add("payData", mjson.asObject());
						JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
						break;
					}
				} catch (Exception e) {
				}
			}
		};
	}

	// 支付
	public static void openPay(JsonValue json) {
		mjson = json;
		payCallBack();
		// Reads the table at operatorList.baidu.payCodes in the shared config, keyed by payId as a
		// string.
		JsonObject baiduPayCode = GetJsonValObject(GetJsonValObject(
				GetJsonValObject(sConfigJsonObject, "operatorList", null),
				"baidu", null), "payCodes", null);
		// payId defaults to 1 when absent; for example payId 3 selects the entry under key "3".
		int payId_int = GetJsonValInt(json.asObject().get("payInfo").asObject(), "payId", 1);
		String payId =  String.valueOf(payId_int);
		JsonObject payIdData = GetJsonValObject(baiduPayCode, payId, null);
		int price_int = GetJsonValInt(payIdData, "price", 0);
		// The configured price is in fen and is sent in yuan, e.g. 600 becomes "6" and 50 "0.5".
		String price =  BigDecimal.valueOf(price_int, 2).stripTrailingZeros().toPlainString();
		// A missing price is sent as "0.1" instead of "0".
		if(price_int<=0){
			price="0.1";
		}

		String goodsName = GetJsonVal(payIdData, "proName", "");

		String payCode = GetJsonVal(payIdData, "payCode", "");
		// The item passed to the pay center carries the configured payCode, the yuan price string,
		// proName and a fixed fourth string.
		final GamePropsInfo gp = new GamePropsInfo(payCode, price, goodsName,
				"qpfangshua");

		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// paycompletelistener must already be built by payCallBack above, which is why
				// openPay calls it before posting.
				DKPlatform.getInstance().invokePayCenterActivity(sActivity, gp,
						null, null, null, null, null, paycompletelistener);
			}

		});
	}

	// 退出
	public static void showExit() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				// 调用退出框
				Log.d("ul", "exit game from lua");
				// Any response from the exit dialog, whatever resultStr says, hands over to
				// CommonChannel.showCmgcExit(false).
				DKPlatform.getInstance().bdgameExit(sActivity,
						new IDKSDKCallBack() {

							@Override
							public void onResponse(String resultStr) {
								Log.d("ul", "exit game from lua    onResponse");
								CommonChannel.showCmgcExit(false);
							}
						});
			}

		});
	}

	// 暂停
	public static void showPause() {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				Log.d("ul", "exit game from lua");
				DKPlatform.getInstance().bdgamePause(sActivity,
						new IDKSDKCallBack() {

							@Override
							public void onResponse(String resultStr) {
								Log.d("GameMainActivity", "bggamePause success");
							}
						});
			}

		});
	}

	public static void onStop() {
	}

	/**
	 * Pairs with onPause to resume the SDK's duration statistics, and clears isHasStop.
	 */
	public static void onResume() {
		// 调用sdk进行时长统计
		DKPlatform.getInstance().resumeBaiduMobileStatistic(sActivity);
		isHasStop=false;
	}

	public static void onPause() {
		// 调用sdk进行时长统计
		DKPlatform.getInstance().pauseBaiduMobileStatistic(sActivity);
	}

	public static void onDestroy() {
		// 关闭悬浮服务
		if (sActivity != null) {
			// The null check lets onDestroy run before any activity has been set.
			DKPlatform.getInstance().stopSuspenstionService(sActivity);
		}
	}

}
