/*
 * Bridges the game's script layer to Android and the channel SDKs. init sets static capability
 * flags and copies two of them into CommonBaseSdk, and lifecycle callbacks are forwarded to the ad
 * manager and a separate pay/UI helper class. Pay, ad and exit requests arrive as JSON values.
 * Exit flows post onto the main looper, show a confirmation dialog, then either run the carrier
 * exit dialog or report GameExit to the script, finish the activity and end the process.
 * payStrategy chooses between the third-party pay path and a reflective V2_openPay call on the
 * base SDK.
 */
package com.mirolia.ul;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.adv.CommonBaseAdv;
import com.mirolia.utils.timer.schedule.Job;
import com.mirolia.utils.timer.schedule.ScheduledManager;
import com.mirolia.utils.timer.trigger.SimpleTrigger;
import com.mirolia.utils.timer.trigger.Trigger;

import java.sql.Date;

public class CommonChannel {
	public static boolean _hasThirdExit = false;
	public static boolean _hasThirdPay = false;
	public static boolean _hasThirdFlash = false;
	public static boolean _hasGamePause = false;
	public static boolean isLandscape = false;
	public static JsonObject json3 = null;
	/**
	 * Returns true when the subscriber ID is null or empty; CommonBaseSdk.sActivity must already
	 * be set, or the service lookup throws.
	 */
	public static boolean isOnCard()
	{
		// no IMSI means no SIM card could be read
		TelephonyManager mTelephonyMgr ;
		Activity sActivity = CommonBaseSdk.sActivity;
		mTelephonyMgr = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mTelephonyMgr.getSubscriberId();

		if(imsi==null || imsi.isEmpty())
			return true;
		else
			return false;
	}
	/**
	 * The ad manager is created first; if it throws, the catch only logs and every flag keeps its
	 * prior value (false on first call), so the has* queries report no support.
	 */
	public static void init() {

		try {
			CommonBaseAdv.shareInstance().advMgrInit();
			_hasThirdPay = true;
			_hasThirdFlash = true;

			_hasThirdExit = true;
			_hasGamePause = true;
			CommonBaseSdk.isThirdExit = _hasThirdExit;
			CommonBaseSdk.isThirdPay = _hasThirdPay;
		} catch (Exception e) {
			Log.e("faak", e.toString());
		}
	}

	public static boolean hasThirdExit() {
		return _hasThirdExit;
	}
	public static boolean hasGamePause() {
		return _hasGamePause;
	}
	public static void showGamePause() {
		CommonBaidu.showPause();
	}

	public static void showThirdExit() {
		CommonBaidu.showExit();
	}

	public static boolean hasThirdPay() {
		return _hasThirdPay;
	}

	/**
	 * The empty return string carries no pay result.
	 */
	public static String showThirdPay(JsonValue jvData) {
		CommonBaidu.openPay(jvData);
		return "";
	}

	/**
	 * Reports true whatever _hasThirdFlash holds.
	 */
	public static boolean hasThirdFlash() {
		return true;
	}

	/**
	 * Runs the callback at once on the calling thread; activity is not read.
	 */
	public static void showThirdFlashWithCallback(ICallback icb,
			Activity activity) {
		icb.doCallback();
	}

	public static void onBackPressed() {
	  CommonBaseAdv.onBackPressed();
	}

	public static void onStart() {
		CommonBaseAdv.onStart();
	}

	public static void onDestroy() {
		CommonBaseAdv.onDestroy();
		CommonBaidu.onDestroy();
	}

	public static void onRestart() {
		CommonBaseAdv.onRestart();
	}

	public static void onStop() {
		CommonBaseAdv.onStop();
		CommonBaidu.onStop();
	}

	public static void onResume() {
		CommonBaseAdv.onResume();
		CommonBaidu.onResume();
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}


	public static void onPause() {
		CommonBaseAdv.onPause();
		CommonBaidu.onPause();
	}
	public static String closeAdv(JsonValue jvData) {
		CommonBaseAdv.shareInstance().closeAdv(jvData);
		return "";
	}

	public static String openAdv(JsonValue jvData) {
		CommonBaseAdv.shareInstance().insertAdvChannel(jvData);
		return "";
	}

	/**
	 * These four script hooks accept parameters and do nothing.
	 */
	public static void pauseGame(JsonValue parms) {
	}
	public static void endStage(JsonValue parms) {
	}
	public static void returnMainScene(JsonValue parms) {
	}
	public static void endGame(JsonValue parms) {
	}

	/**
	 * isShow is not read; the path depends only on CommonTool.cardType and sdkId.
	 */
	public static void showCmgcExit(boolean isShow) {
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.post(new Runnable() {
			public void run() {
				try {

					// The carrier exit dialog appears only for the YD card type or no card, and
					// only when sdkId is YD_AND; every other case exits directly.
					if ((CommonTool.cardType == CommonTool.CardType_YD) || (CommonTool.cardType == CommonTool.CardType_NO)) {

						if (CommonTool.sdkId == CommonTool.YD_AND) {
							Log.d("cmgcExit", "基地退出");
							GameInterface.exit(CommonBaseSdk.sActivity,new GameInterface.GameExitCallback() {
								// The script is told of the exit (gameExit true, code 1) before
								// finish and System.exit, since nothing runs after the process
								// ends.
								public void onConfirmExit() {
									Log.d("cmgcExit", "finish!");

									//调用第三方游戏退出
									JsonObject jsonInfo = new JsonObject();
									jsonInfo.add("gameExit", true);
									jsonInfo.add("code", 1);
									CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_GameExit, jsonInfo);

									CommonBaseSdk.sActivity.finish();
									CommonBaseSdk.onDestroy();
									System.exit(0);

								}
								// On cancel the script is only asked to resume sound; the game
								// keeps running.
								public void onCancelExit() {
									Log.d("cmgcExit", "cancle!");

									JsonObject jsonInfo = new JsonObject();
									CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_ResumeSound, jsonInfo);
								}
							});
						} else {
							//调用第三方游戏退出
							JsonObject jsonInfo = new JsonObject();
							jsonInfo.add("gameExit", true);
							jsonInfo.add("code", 1);
							CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_GameExit, jsonInfo);

							CommonBaseSdk.sActivity.finish();
							System.exit(0);
						}
					} else {

						//调用第三方游戏退出
						JsonObject jsonInfo = new JsonObject();
						jsonInfo.add("gameExit", true);
						jsonInfo.add("code", 1);
						CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_GameExit, jsonInfo);

						CommonBaseSdk.sActivity.finish();
						System.exit(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		});

	}

	/**
	 * The positive button runs showCmgcExit; the negative reports GameExit with code 0 and no
	 * gameExit field, so the script can tell a cancel from the code 1 exit.
	 */
	public static void showUlExit() {
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.post(new Runnable() {
			public void run() {
	 			showDialog(CommonBaseSdk.sActivity, "提示", "是否退出","退出","返回", new DialogInterface.OnClickListener() {  
	 				public void onClick(DialogInterface dialog, int which){  
	 					showCmgcExit(true);
	 					dialog.dismiss();  
	 				}  
	 			},new DialogInterface.OnClickListener() {  
	 				public void onClick(DialogInterface dialog, int which){  
	 					//调用第三方游戏退出
						JsonObject jsonInfo = new JsonObject();
						jsonInfo.add("code", 0);
						CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_GameExit, jsonInfo);
			    		dialog.dismiss();
	 				}  
	 			});
			}	
		});
	}
	
	/**
	 * Must run on the UI thread; both callers reach it through a main-looper handler post.
	 */
	protected static void showDialog(final Activity sActivity, String title, String body ,String btn1, String btn2, DialogInterface.OnClickListener cbtn1, DialogInterface.OnClickListener cbtn2)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
		builder.setMessage(body);
		builder.setTitle(title);
		builder.setPositiveButton(btn1,cbtn1);
		builder.setNegativeButton(btn2, cbtn2);
		builder.create().show();
	}
	/**
	 * Cancelling delayExit1 first keeps a single pending trigger across repeated calls; the new
	 * one fires System.exit about 100 ms from now.
	 */
	private static void delayExit() {
        ScheduledManager.getInstance().cancel("delayExit1");
        SimpleTrigger task1 = new SimpleTrigger("delayExit1", new Date(System.currentTimeMillis() + 100), new Job(){

            @Override
            public void execute(Trigger trigger) {
                System.exit(0);
                ScheduledManager.getInstance().cancel(trigger.getName());
            }
        });
        ScheduledManager.getInstance().schedule(task1);
	}

	/**
	 * The third-party path is taken when there is no card, no base SDK, or isCloseNet3 or
	 * isThirdPaySwitch is anything but "0" (null included). Only with a card, both switches at "0"
	 * and sBaseSDK set is V2_openPay invoked by reflection; e.g. isThirdPaySwitch "1" routes
	 * payment through showThirdPay.
	 */
	public static void payStrategy(JsonValue jsonObj)
	{
		if(CommonTool.cardType == CommonTool.CardType_NO || !"0".equals(CommonBaseThirdSdk.isCloseNet3) || CommonBaseSdk.sBaseSDK == null || !"0".equals(CommonBaseThirdSdk.isThirdPaySwitch))
		{
			showThirdPay(jsonObj);
		}
		else
		{
			CommonBaseSdk.executeMethod(CommonBaseSdk.sBaseSDK.getClass(),null,"V2_openPay",new Class[]{JsonValue.class},new Object[]{jsonObj});
		}
	}
}
