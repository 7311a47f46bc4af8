/*
 * Handles payment, exit and a more-games link through the egame pay SDK (EgamePay). SDKInit sets
 * bHasPay from whether feeInfoV2.dat exists, and without it V2_openPay reports failure at once.
 * Otherwise V2_openPay keeps the order in the static orderParms, looks up the toolsAlias for payId
 * via getPayInfo, and calls ctccPay on the main looper. Its listener reports each result through
 * JsonRpcCall(Lua_Cmd_PayResult, ...) with orderParms as payData, and after a failure or cancel it
 * may pass the order to openThirdPay, depending on config switches.
 */
package com.mirolia.ul;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;
import java.util.Map;

public class CommonCTCC extends CommonBaseThirdSdk {
	public static final String egameAppPackageName = "com.egame";
	public static int yuan = 0;
    public static JsonValue orderParms;
    public static JsonObject payinfoJson=null;
    private static String code="";
	/**
	 * Starts true, so payment is attempted if SDKInit has not run or its file check throws.
	 */
	private static boolean bHasPay = true;
	public static ProgressDialog mProgressDialog;
    
	@Override
	public void SDKInit(String parms) {
		CommonLog.d("commonSdk", "ctcc init!");
		EgamePay.init(sActivity);
		try {
			// If the check throws, bHasPay keeps its previous value.
			bHasPay=CommonTool.hasFileByPathAndFileName("", "feeInfoV2.dat");
		}catch (Exception e){
			Log.e("faak","电信读取列表失败");
			e.printStackTrace();
		}

	}
	
	private void showToast(String hints) {
		Toast.makeText(sActivity.getApplicationContext(), hints,
				Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onMDestroy() {
		   
	} 
    
	/**
	 * Returns "" at once, before the dialog shows; confirming notifies the script with gameExit
	 * true, finishes the activity and ends the process, while cancelling does nothing.
	 */
	public static String V2_exitGame(JsonValue parms){ //退出
		CommonLog.d("commonSdk", "V2_exitGame");
		Handler handler = new Handler(Looper.getMainLooper());  
		handler.post(new Runnable() {  
			@Override  
			public void run() { 
		          EgamePay.exit(sActivity, new EgameExitListener(){   
		              @Override  
		                public void exit() {
		              JsonObject exitInfo=new JsonObject();
		              exitInfo.add("gameExit", true);
		              JsonRpcCall(Lua_Cmd_GameExit, exitInfo);
		                  sActivity.finish();
		                  System.exit(0);
		                }
		              @Override  
		                public void cancel() {
		              
		              }  
		              });
			}
		});
        return "";
    }
    
	@Override
	public JsonObject ResultChannelInfo() {
		CommonLog.d("commonSdk", "ResultChannelInfo");
		
		JsonObject channelInfo=super.ResultChannelInfo();
		channelInfo.add("chn", "ctcc");
		CommonLog.d("commonSdk", "ResultChannelInfo----->"+channelInfo.toString());
		JsonRpcCall(Lua_Cmd_ResultChannelInfo, channelInfo);
		// The channel info is delivered through JsonRpcCall, so the return value is null.
		return null;
	}
    public static String V2_openMoreGame(JsonValue parms) {
		CommonLog.d("commonSdk", "V2_openMoreGame");
    	try {
    		CommonLog.d("commonSdk", "V2_openMoreGame --> Normal");
	    	// Any exception while looking up or launching the egame app falls back to opening the
	    	// play.cn site in a browser; "true" is returned either way.
	    	Intent intent = sActivity.getPackageManager().getLaunchIntentForPackage(egameAppPackageName);
	    	sActivity.startActivity(intent);
		} catch (Exception e) {
    		CommonLog.d("commonSdk", "V2_openMoreGame --> Exception");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://play.cn/"));
			sActivity.startActivity(intent); 
		}
    	return "true";
    }

@SuppressWarnings( {"unused"})
    public static String V2_openPay(JsonValue parms) {
        try {
            orderParms = parms;
			// Without the fee file, the order is reported as a -1 failure and the SDK is never
			// called.
			if (!bHasPay) {
				JsonObject jsonParms = new JsonObject();
				jsonParms.add("code", -1);
				jsonParms.add("msg", "支付失败");
				jsonParms.add("payData", orderParms.asObject());
				JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
			} else {
				CommonLog.d("commonSdk", "uniPay ---> " + parms.toString());
				JsonObject _json = parms.asObject();
				payinfoJson = _json.get("payInfo").asObject();// 支付信息
				JsonObject uInfoJson = _json.get("userInfo").asObject();// 用户信息
				// payId defaults to 1 when absent.
				int payId_int = GetJsonValInt(payinfoJson, "payId", 1);
				String payId =  String.valueOf(payId_int);
				// The alias is kept in a static field that the posted runnable reads later, so a
				// second order before it runs would replace it.
				code=getPayInfo.getpayCode(payId);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							HashMap<String, String> payParams = new HashMap<String, String>();
							payParams.put("toolsAlias", code);
							ctccPay(payParams);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
        } catch (Exception ee) {
            CommonLog.e("commonSdk", "OpenPay is Error:" + ee.getMessage());
        }
        // "OK" is returned even when the order failed or threw; the real result arrives through
        // the pay callbacks.
        return "OK";
    }
	private static void ctccPay(HashMap<String,String> payParams){
		new AlertDialog.Builder(sActivity)
				.setTitle("中国电信支付");
		EgamePay.pay(sActivity, payParams,new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				JsonObject jsonParms = new JsonObject();
				jsonParms.add("code", 1);
				jsonParms.add("msg", "支付成功");
				jsonParms.add("payData", orderParms.asObject());
				JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				// Codes that none of the checks below match keep this generic text, for example
				// -999 gives "支付失败：错误代码：-999".
				String msg = "支付失败：错误代码：" + errorInt;
				if (errorInt == -100) {// -100:Activity对象为空
					msg = "Activity对象为空";
				}
				if (errorInt == -101) { // -101:计费文件未找到或者数据读取异常
					msg = "计费文件未找到或者数据读取异常";
				}
				if (errorInt == -102) { // -102:无法读取当前应用信息
					msg = "无法读取当前应用信息";
				}
				if (errorInt == -103) { // -103:应用校验失败，申报信息和当前产品不一致
					msg = "应用校验失败，申报信息和当前产品不一致";
				}
				if (errorInt == -104) {// 非电信用户
					msg = "非电信用户";
				}
				if (errorInt == -200) {
					msg = "初始化失败，无法进行计费";
				}
				if (errorInt == -201) {
					msg = "计费回调对象为空";
				}
				if (errorInt == -202) {
					msg = "计费道具别名错误";
				}
				if (errorInt == -203) {
					msg = "渠道ID数据异常";
				}
				if (errorInt == -204) {
					msg = "SERVICE_CODE 数据异常";
				}
				if (errorInt == -205) {
					msg = "自定义参数格式异常";
				}
				if (errorInt == -206) {
					msg = "计费方法调用过快";
				}
				if (errorInt == -207) {
					msg = "计费短信发送失败";
				}

				//用第三方支付
				if("1".equals(isNet3FailPay())) {
					openThirdPay(orderParms);
				}
				JsonObject jsonParms = new JsonObject();
				jsonParms.add("code", errorInt);
				jsonParms.add("msg", msg);
				jsonParms.add("payData", orderParms.asObject());
				JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				JsonObject jsonParms = new JsonObject();
				jsonParms.add("code", 0);
				jsonParms.add("msg", "支付已取消");
				jsonParms.add("payData", orderParms.asObject());
				//用第三方支付
				if("1".equals(isNet3CancelPay())) {
					openThirdPay(orderParms);
				}
				JsonRpcCall(Lua_Cmd_PayResult, jsonParms);
			}

		});
	}
    
	@Override
	public String OpenMemberCenter(JsonValue parms) {
		// Returns "OK" without opening anything.
		return "OK";
	}

	@Override
	public String ExitGame(JsonValue parms) {
		return "OK";
	}

	@Override
	public String SetCharInfo(JsonValue parms) {
		return "";
	}

}
