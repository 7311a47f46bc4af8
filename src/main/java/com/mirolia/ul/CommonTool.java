/*
 * Holds state shared by the channels, which CommonBaseSdk.start fills. The toast and asset helpers
 * need CommonBaseSdk.sActivity to be set first.
 */
package com.mirolia.ul;

import android.widget.Toast;

import java.util.Arrays;

public class CommonTool {
	public static final int CardType_NO = 0;
	public static final int CardType_YD = 1;
	public static final int CardType_LT = 2;
	public static final int CardType_DX = 3;
	public static final int YD_AND = 1;

	// cop在线参数
	public static String configInfo = "{}";
	public static int cardType = CardType_NO;
	public static int sdkId = 0;

	// 由IMSI识别运营商
	public static int getCardType(String imsi) {
		// Fewer than five digits cannot hold the country code and network code, so such an IMSI,
		// like null, gives CardType_NO.
		if (imsi == null || imsi.length() < 5) {
			return CardType_NO;
		}
		// Example: "460011234567890" starts with "46001" and returns CardType_LT. Any prefix not
		// listed returns CardType_NO.
		switch (imsi.substring(0, 5)) {
		case "46000": case "46002": case "46004": case "46007": case "46008":
			return CardType_YD;
		case "46001": case "46006": case "46009":
			return CardType_LT;
		case "46003": case "46005": case "46011":
			return CardType_DX;
		default:
			return CardType_NO;
		}
	}

	public static void showToast(final String title, final String msg) {
		// Toasts must be shown on the UI thread, so this method may be called from any thread.
		CommonBaseSdk.sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CommonBaseSdk.sActivity, title + ": " + msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean hasFileByPathAndFileName(String path, String fileName) throws Exception {
		// Lists only the direct entries of the asset folder path, so fileName must match an entry
		// name exactly. An IOException from list reaches the caller.
		String[] files = CommonBaseSdk.sActivity.getAssets().list(path);
		return files != null && Arrays.asList(files).contains(fileName);
	}
}
