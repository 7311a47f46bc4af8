package com.mirolia.ul;

import com.eclipsesource.json.JsonObject;

/**
 * The carrier's pay code (the SDK's alias) of a pay id, from operatorList.ctcc.payCodes.
 */
public class getPayInfo {
	public static String getpayCode(String payId) {
		JsonObject payCodes = CommonBaseSdk.GetJsonValObject(CommonBaseSdk.GetJsonValObject(
				CommonBaseSdk.GetJsonValObject(CommonBaseSdk.sConfigJsonObject, "operatorList", null),
				"ctcc", null), "payCodes", null);
		// A missing level in the chain or an unknown payId gives an empty string, never null.
		return CommonBaseSdk.GetJsonVal(CommonBaseSdk.GetJsonValObject(payCodes, payId, null), "payCode", "");
	}
}
