/*
 * Chooses, for each order, between the carrier payment class in sBaseSDK and a channel class named
 * in config, reaching both by reflection through executeMethod. getChannelClass must run first,
 * since it sets sdkThirdName, creates sThirdSDK and reads isCloseNet3; initThird then creates
 * thirdObject and calls its thirdInit. selectPayType prefers carrier payment when a card is
 * present and isCloseNet3 is "0", and otherwise opens the channel pay. The isNet3 methods re-read
 * CommonTool.configInfo on every call.
 */
package com.mirolia.ul;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class CommonBaseThirdSdk extends CommonBaseSdk {
	public static String isCloseNet3="0" ;
	public static String isThirdPaySwitch="0"; //是否开启第三方联网失败支付

	private static Object thirdObject = null;

	// 得到第三方渠道类对象
	public static void getChannelClass() {
		JsonObject channelJson = GetJsonValObject(sConfigJsonObject, "channel", null);
		String channelname = GetJsonVal(channelJson, "channelclassname", null);
		// For example, a channelclassname of "CommonBaidu" gives "com.mirolia.ul.CommonBaidu".
		sdkThirdName = "com.mirolia.ul." + channelname;
		Class<?> clsthird = null;
		try {
			if (sdkJavaName != null && !sdkJavaName.isEmpty())
				clsthird = Class.forName(sdkThirdName);
		} catch (Exception e) {
			CommonLog.e("commonBaseSdk", "sdkJavaName is error " + e.getMessage());
		}
		if (clsthird != null) {
			try {
				// Needs a public no-argument constructor; if instantiation fails, the error is
				// printed and sThirdSDK keeps its earlier value.
				sThirdSDK = (CommonBaseSdk) clsthird.newInstance();
				CommonLog.d("commonBaseSdk", "sBaseSDK is not null!");
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		//读取是否关闭三网支付
		// Reads the isCloseNet3 flag, "0" by default, which selectPayType uses to let the carrier
		// pay run.
		JsonObject configInfo_json = JsonObject.readFrom(CommonTool.configInfo);
		isCloseNet3 = GetJsonVal(configInfo_json, "isCloseNet3", "0");
	}

	public static void initThird(){
		try {
			// Any failure is ignored and leaves thirdObject unchanged, null on first use.
			thirdObject = Class.forName(sdkThirdName).getConstructor().newInstance();
		} catch (Exception e) {
		}
		if (sThirdSDK != null) {
			Class<?> thirdClass = sThirdSDK.getClass();
			executeMethod(thirdClass, thirdObject, "thirdInit", null, null);
		}
	}

	//选择支付方式
	public static void selectPayType(JsonValue parms) {
		// Carrier payment runs only when CommonTool reports a card and the config has not switched
		// it off.
		if (CommonTool.cardType!=CommonTool.CardType_NO&&"0".equals(CommonBaseThirdSdk.isCloseNet3)) {
			//执行当前运营商支付方式
			if (sBaseSDK != null) {
				Class<?> receiverClass = sBaseSDK.getClass();
				executeMethod(receiverClass, null, "V2_openPay",
						new Class<?>[] { JsonValue.class }, new Object[] { parms });
				// Returning here keeps the channel pay from also opening for the same order.
				return;
			}
			// Reached only when no carrier class exists, after which the order falls through to
			// the channel pay.
			isThirdPaySwitch="0";
		}
		if (sThirdSDK != null) {
			Class<?> receiverClass = sThirdSDK.getClass();
			executeMethod(receiverClass, thirdObject, "openPay",
					new Class<?>[] { JsonValue.class }, new Object[] { parms });
		}
	}

	//关闭游戏
	public static void thirdGameExit(JsonValue json) {
		if (sThirdSDK != null) {
			Class<?> receiverClass = sThirdSDK.getClass();
			executeMethod(receiverClass, thirdObject, "showExit", null, null);
		}
	}

	//第三方支付
	public static void openThirdPay(JsonValue orderParms){
		if (sThirdSDK != null) {
			CommonTool.showToast("支付失败", "请选择其他支付方式");
			Class<?> receiverClass = sThirdSDK.getClass();
			executeMethod(receiverClass, null, "openPay",
					new Class<?>[] { JsonValue.class }, new Object[] { orderParms });
		}
	}

	//联网失败是否开启第三方支付开关  0为关闭  1为开启
	public static String isNet3FailPay(){
		//判断是否要在联网失败的时候切换支付方式
		JsonObject configInfo_json = JsonObject.readFrom(CommonTool.configInfo);
		// The value read is also stored in the static isThirdPaySwitch.
		isThirdPaySwitch = GetJsonVal(configInfo_json, "isThirdPaySwitch", "0");
		return isThirdPaySwitch;
	}

	//取消支付后是否开启第三方支付开关  0为关闭  1为开启
	public static String isNet3CancelPay(){
		JsonObject configInfo_json = JsonObject.readFrom(CommonTool.configInfo);
		return GetJsonVal(configInfo_json, "isThirdCancelPaySwitch", "0");
	}

}
