/*
 * Contract for a third-party SDK adapter: exit, payment, initialisation, and Activity lifecycle
 * and intent callbacks forwarded from the host.
 */
package com.mirolia.ul;

import android.content.Intent;

import com.eclipsesource.json.JsonValue;

public interface ThirdInterface {
	void gameExit();

	void onPause();

	// 第三方支付
	void openPay(JsonValue jvData);

	void onDestroy();

	void onRestart();

	void onStop();

	void onResume();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	// 新的Intent传递点
	void onNewIntent(Intent intent);

	// 第三方sdk初始化
	void thirdInit();
}
