/*
 * Connects the game's payment, exit and pause requests to the DKPlatform SDK. onInitModule
 * registers event listeners and posts SDK init to the main thread. Payment events then reach
 * onOpenPay, which looks up the product by payId in getPayInfoObj, converts its price and opens
 * the SDK pay screen. The SDK status comes back through the listener built by payCallBack and is
 * mapped to payResult, after which onPayResult reports the outcome with the price divided by 100.
 * Pay state (mParms, mPrice, the listener and the cached pay table) lives in static fields shared
 * by all instances, so only one payment is tracked at a time.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseSdk;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ULBaidu extends ULModuleBaseSdk implements ULILifeCycle {
	private static final String TAG = "ULBaidu";
	/**
	 * Raw price string of the current product, kept from onOpenPay so onPayResult can report it.
	 */
	private static String mPrice = "";
	/**
	 * Pay table built lazily by getPayInfoObj; null means it is not built yet, and onDisposeModule
	 * resets it.
	 */
	private static JsonObject baiduPayInfoObj;
    /**
     * Payload of the payment in progress, read later by the pay listener, so each new onOpenPay
     * replaces it.
     */
    private static JsonObject mParms;
    /**
     * Cleared on resume; nothing in this class sets it.
     */
    public static boolean isHasStop = false;
	/**
	 * Listener handed to the SDK pay screen; payCallBack rebuilds it for every payment.
	 */
	private static IDKSDKCallBack paycompletelistener = null;

	/**
	 * Last SDK response parsed by the init or pay callbacks.
	 */
	private static JsonObject jsonObject;

	@Override
	public void onResume() {
		ULLog.e(TAG, "this is onResume!");
		DKPlatform.getInstance().resumeBaiduMobileStatistic(NorroViaManager.getGameActivity());
        isHasStop = false;

	}

	@Override
	public void onPause() {
		ULLog.e(TAG, "this is onPause!");
		DKPlatform.getInstance().pauseBaiduMobileStatistic(NorroViaManager.getGameActivity());
	}

	@Override
	public void onDestroy() {
        ULLog.e(TAG, "this is onDestroy!");
        // Skips the SDK call when the activity is already gone at destroy time.
        if (NorroViaManager.getGameActivity() != null) {
            DKPlatform.getInstance().stopSuspenstionService(NorroViaManager.getGameActivity());
        }
    }

	@Override
	public void onInitModule() {
		ULLog.i(TAG, "onInitModule");
		ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL);
		ulPriority.setExitPriority(EXIT_PRIORITY_CHANNEL);

		// Listeners are registered right away, while SDK init runs later on the main thread.
		addListener();
		// onOpenPay, onExitGame and showPause post their SDK calls to the main looper in the same
		// way.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				IDKSDKCallBack callBack = new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
						jsonObject = JsonObject.readFrom(response);
						ULLog.d("GameMainActivity", response);
						try {
							// Only a response whose function_code is 5001 triggers bdgameInit. If
							// the key is missing, get returns null and the resulting exception is
							// caught below.
							if (jsonObject.get("function_code").asInt() == 5001) {
								ULLog.e("baidu", "sd");
                                DKPlatform.getInstance().bdgameInit(NorroViaManager.getGameActivity(), new IDKSDKCallBack() {
                                    @Override
                                    public void onResponse(String s) {

                                    }
                                });
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				};
				// Orientation is read from the activity at init time and passed to the SDK.
				boolean isLandscape = ULTool.isLandscape(NorroViaManager
						.getGameActivity());
				DKPlatform.getInstance().init(
						NorroViaManager.getGameActivity(),
						isLandscape,
						DKPlatformSettings.SdkMode.SDK_PAY,
						callBack);
			}
		});

	}

	private void addListener() {
		// Priority -1 and stopImmediatePropagation keep other listeners from also handling the pay
		// request. Both pay events lead to onOpenPay.
		ULEventDispatcher.getInstance().addEventListener(
				"eventShowChannelPay", -1, new ULEvent.EventCallBack() {
					@Override
					public void callEvent(ULEvent i_evt) {
						i_evt.stopImmediatePropagation();
						onOpenPay((JsonValue) i_evt.data);
					}
				});
		ULEventDispatcher.getInstance().addEventListener("eventOpenBaiduPay",
				-1, new ULEvent.EventCallBack() {
					@Override
					public void callEvent(ULEvent i_evt) {
						i_evt.stopImmediatePropagation();
						onOpenPay((JsonValue) i_evt.data);
					}
				});

		ULEventDispatcher.getInstance().addEventListener(
				"eventHasThirdExit", -1, new ULEvent.EventCallBack() {
					@Override
					public void callEvent(ULEvent i_evt) {
					}
				});
		// Game pause requests show the SDK pause screen via showPause.
		ULEventDispatcher.getInstance().addEventListener("/c/gamePause", -1,
				new ULEvent.EventCallBack() {
					@Override
					public void callEvent(ULEvent i_evt) {
						showPause((JsonValue) i_evt.data);

					}
				});

	}

	@Override
	public void onDisposeModule() {
		ULLog.e(TAG, "onDisposeModule");
        // Clearing baiduPayInfoObj makes getPayInfoObj rebuild the table on its next call.
        jsonObject = null;
        paycompletelistener = null;
        baiduPayInfoObj = null;
	}

	@Override
	public JsonObject onResultChannelInfo(JsonObject i_jsonInfo) {
		// The exit screen is handled by this module through onExitGame.
		i_jsonInfo.set("isThirdExit", true);
		JsonObject payObj = ULTool.GetJsonValObject(i_jsonInfo,
				"payInfo", null);

		// 用渠道的付费信息覆盖ul的付费信息
		if (null != payObj) {
			payObj = ULTool.mergeJson(payObj, getPayInfoObj(), false);
			i_jsonInfo.set("payInfo", payObj);
		} else {
			if (null != getPayInfoObj()) {
				i_jsonInfo.set("payInfo",
						getPayInfoObj());
			}
		}

		return null;
	}

	@Override
	public void onOpenPay(final JsonValue i_jsonPayInfo) {
		
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
                // Reports the pay request with type 2 before the SDK screen opens; onPayResult
                // later reports the outcome with the same type.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(2), "", "", "",
                                "requestPay"));

                mParms = i_jsonPayInfo.asObject();
				// The listener must exist before invokePayCenterActivity below, which receives it.
				payCallBack();
				// payId is required: if it is missing, get returns null and this call throws.
				String payId = mParms.get("payId").asString();
				JsonObject payInfo = ULTool.GetJsonValObject(
						getPayInfoObj(), payId, null);
				int price = ULTool.GetJsonValInt(payInfo, "price", 0);
				mPrice = ULTool.GetJsonVal(payInfo, "price", "0");
                // Prices are in hundredths. 600 gives 6.00, stripped to 6 and printed as "6", and
                // 150 gives "1.5". 1000 strips to 1E+1, which toPlainString prints as "10". A
                // missing or non-positive price is sent as 0.1.
                String str = BigDecimal.valueOf(price, 2).stripTrailingZeros().toPlainString();
				if(price<=0){//没有价格
                    str = "0.1";
                }

				String proName = ULTool.GetJsonVal(payInfo, "proName", "");
				// 根据payId获取商品code
				String payCode = ULTool.GetJsonVal(payInfo, "payCode", "");
				//百度SDK里面，价格单位为“元”
				GamePropsInfo item = new GamePropsInfo(payCode, str, proName, "");
				// 固定传递qpfangshua
                item.setThirdPay("qpfangshua");
				DKPlatform.getInstance().invokePayCenterActivity(
						NorroViaManager.getGameActivity(), item, null, null,
						paycompletelistener);
			}
		});
		
	}

	private void payCallBack() {
		paycompletelistener = new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				try {
					jsonObject = JsonObject.readFrom(response);
					// If parsing or the status lookup throws, the empty catch drops the response
					// and payResult is not called.
					int statusCode = jsonObject.get("function_status_code")
							.asInt();
					// isStopDispatch comes from the original pay payload and is passed through
					// with every result.
					boolean isStopDispatch = ULTool.GetJsonValBoolean(
							mParms, "isStopDispatch", false);
					// 支付结果：付款成功-3010 支付失败-3011 支付取消-3012
					switch (statusCode) {
					case 3012:
						payResult(payState.payCancel, mParms,isStopDispatch);
						break;
					case 3010:
						payResult(payState.paySuccess, mParms,isStopDispatch);
						break;
					case 3011:
						payResult(payState.payFailed, mParms,isStopDispatch);
                        // A failure also fires a separate callback event with a fixed message.
                        ULEventDispatcher.getInstance().dispatchEventWith("eventOpenBaiduPayCallback", "no reason to show");
						break;
					// Any other status code is treated as a cancel.
					default:
						payResult(payState.payCancel, mParms, isStopDispatch);
						break;
					}

				} catch (Exception e) {
				}
			}
		};
	}

	@Override
	public JsonObject getPayInfoObj() {
		// The table is cached once built. When the config entry is missing, though, the filtered
		// base table is returned without caching, so it is rebuilt on each call.
		if (null == baiduPayInfoObj) {
			// 渠道付费公式，以ul的为准
			baiduPayInfoObj = ULTool.GetJsonValObject(ULConfig
					.getConfigJsonObject(), "s_sdk_pay_baidu_pay_info", null);

			// 用渠道的付费信息覆盖ul的付费信息
            JsonObject ullJsonObj = getBasePayInfo();
			// Without base pay info, the config entry is returned as it is; if that is null too,
			// the caller gets null.
			if (ullJsonObj == null) {
				return baiduPayInfoObj;
			}
			// Parsing the text form makes a separate copy, so removing entries below leaves the
			// base pay info untouched.
			ullJsonObj = JsonObject.readFrom(ullJsonObj.toString());

			// 找出个别不需要走第三方支付的商品id，默认使用的是 ull
			JsonObject itemJsonObj;
			List<String> deleteItems = new ArrayList<String>();
			for (JsonObject.Member mem : ullJsonObj) {
				itemJsonObj = mem.getValue().asObject();
				// For example, items {a: payPolicy "2", b: payPolicy "1"} leave only b.
				if ("2".equals(ULTool.GetJsonVal(itemJsonObj, "payPolicy", ""))) {
					deleteItems.add(mem.getName());
				}
			}
			// 删除不需要走第三方支付的商品id数据
			for (String str : deleteItems) {
				ullJsonObj.remove(str);
			}
			if (null == baiduPayInfoObj) {
				return ullJsonObj;
			} else if (baiduPayInfoObj.names().size() < 1 || "0".equals(baiduPayInfoObj.names().get(0))) {
				baiduPayInfoObj = ullJsonObj;
			}
		}

		return baiduPayInfoObj;
	}

	@Override
	public void onExitGame(final JsonValue i_jsonExitInfo) {
       final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                Log.d("ul", "exit game from lua");
                // Exit is confirmed for any SDK response, since arg0 is not read.
                DKPlatform.getInstance().bdgameExit(
                        NorroViaManager.getGameActivity(), new IDKSDKCallBack() {

                            @Override
                            public void onResponse(String arg0) {
                                // 用户退出游戏
                                Log.d("ul", "exit game from lua    onResponse");
                                // Passes the original exit payload back with the confirm state.
                                exitGameResult(exitState.exitConfirm,
                                        i_jsonExitInfo);
                            }
                        });

            }
        });

	}

    /**
     * Follows the same main-thread pattern as onExitGame, but the response is only logged.
     */
    private void showPause(final JsonValue i_jsonExitInfo){
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("ul", "exit game from lua");
                DKPlatform.getInstance().bdgamePause(
                        NorroViaManager.getGameActivity(), new IDKSDKCallBack() {

                            @Override
                            public void onResponse(String arg0) {
                                Log.d("GameMainActivity", "bggamePause success");
                            }
                        });

            }
        });

    }

	@Override
	public void onPayResult(payState result) {
		switch (result) {
		case payCancel:
            // mPrice is in hundredths, so "600" is reported as "6.0". All three cases send the
            // same fields except the final status word.
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), TAG,
                    "", String.valueOf(Float.parseFloat(mPrice) / 100f), "cancel"));
			break;
		case paySuccess:
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), TAG,
                    "", String.valueOf(Float.parseFloat(mPrice) / 100f), "success"));
			break;
		case payFailed:
            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(2), TAG,
                    "", String.valueOf(Float.parseFloat(mPrice) / 100f), "failed"));
			break;
		}
	}

	@Override
	public void onExitGameResult(exitState result) {
		// Neither exit state needs further handling; exitGameResult was already called from
		// onExitGame.
		switch (result) {
		case exitCancel:
			break;
		case exitConfirm:
			break;
		}
	}

	@Override
	public sortLoopLevel getSortLevel() {
		return sortLoopLevel.levelThird;
	}

	/**
	 * The remaining lifecycle and host hooks need no action for this SDK.
	 */
	@Override
	public void onAttachedToWindow() {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent i_dataIntent) {

	}

	@Override
	public void onOpenMoreGame(JsonValue i_jsonMoreGameInfo) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	/**
	 * Neither JSON entry point is supported; both return null.
	 */
	@Override
	public String onJsonAPI(String params) {

		return null;
	}

	@Override
	public String onJsonRpcCall(String params) {

		return null;
	}
}
