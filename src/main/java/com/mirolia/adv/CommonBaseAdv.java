/*
 * Routes ad requests from the script side to channel classes in com.mirolia.adv by reflection,
 * tries them in order until one shows, and reports the outcome back through JsonRpcCall.
 * advMgrInit reads the channel lists from configuration and sends advInit to the listed channels.
 * insertAdvChannel keeps one object per ad type in the shared advObjList, stores the request's
 * rewardsId and userData on it, and calls showAdv. Channels answer through the static
 * showAdvSuccess, showAdvFail and showAdvCancle, which find that per-type object in the
 * singleton's map by the request's "type". The lifecycle hooks broadcast to the channels in the
 * singleton's list.
 */
package com.mirolia.adv;

import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.ul.CommonBaseSdk;
import com.mirolia.ul.CommonTool;
import com.mirolia.utils.CheckClassInvalid;
import com.mirolia.utils.RefInvoke;

import java.util.HashMap;
import java.util.Map;

/*
1.基础广告处理类(单例) 广告初始化、索引管理、广告信息提供及管理
 
 */

public class CommonBaseAdv extends CommonBaseSdk{
    
    /**
     * Filled from the advIdList entry of sConfigJsonObject by getAdvIdJson, and null until that
     * method is called.
     */
    public static JsonObject advIdJson;
    /**
     * Created by shareInstance on its first call. The static callbacks and lifecycle hooks all go
     * through it, so the channel lists and advObjList they read belong to this instance.
     */
    private static CommonBaseAdv _this = null;

    /**
     * Maps "video", "banner" and "interstitial" to "_"-separated channel lists. getAdvList builds
     * it, so it stays null until advMgrInit runs.
     */
    private JsonObject advListMap;
    private String advShowList = "";  //广告渠道名
    /**
     * Each entry is a simple class name under com.mirolia.adv, and showAdv walks the entries by
     * advIndex.
     */
    private String[] advList;   //广告渠道列表
    private boolean isFirst = true;
    /**
     * Position of the next channel to try. showAdv reads it and then advances it. Success, cancel
     * and a fully failed list reset it to 0. Per-type objects are reused, so the value carries
     * over between requests of the same type.
     */
    private int advIndex = 0;  //广告渠道索引
    /**
     * Maps a request "type" to the channel method name. The four banner variants all go to
     * showBannerAdv, and a type not listed gives null.
     */
    private Map advTypeMap = new HashMap();   //脚本参数和广告类型映射
    /**
     * Per-type objects keyed by request "type". Objects made in insertAdvChannel receive this same
     * map, so the static callbacks find them through the singleton.
     */
    private Map advObjList = new HashMap();   //广告对象列表 用于广告重试
    
    //广告暂存
    private String advUserData = "";
    /**
     * advUserData, advRewardId and advType hold the current request on a per-type object. The
     * callbacks copy userData and rewardsId into the result they send back.
     */
    private int advRewardId = 0;
    private String advType = "";
    
    /**
     * Used for the singleton, which has no channel list until advMgrInit sets one.
     */
    public CommonBaseAdv(){
        advTypeMap.put("video", "showVideoAdv");
        advTypeMap.put("banner", "showBannerAdv");
        advTypeMap.put("banner_top", "showBannerAdv");
        advTypeMap.put("banner_bottom", "showBannerAdv");
        advTypeMap.put("banner_close", "showBannerAdv");
        advTypeMap.put("interstitial", "showInterstitialAdv");
        advTypeMap.put("native", "showNativeAdv");
        advTypeMap.put("gift", "showGiftAdv");
        advTypeMap.put("icon", "showIconAdv");
    }
    /**
     * Builds a per-type object with its own channel list. The advObjList passed in is stored by
     * reference, so these objects share the singleton's map.
     */
    public CommonBaseAdv(String[] _advList, Map _advObjList){
        advList = _advList;
        advObjList = _advObjList;
        advTypeMap.put("video", "showVideoAdv");
        advTypeMap.put("banner", "showBannerAdv");
        advTypeMap.put("banner_top", "showBannerAdv");
        advTypeMap.put("banner_bottom", "showBannerAdv");
        advTypeMap.put("banner_close", "showBannerAdv");
        advTypeMap.put("interstitial", "showInterstitialAdv");
        advTypeMap.put("native", "showNativeAdv");
        advTypeMap.put("gift", "showGiftAdv");
        advTypeMap.put("icon", "showIconAdv");
    }
    
    public static  CommonBaseAdv shareInstance(){
        if (_this == null) {
            _this = new CommonBaseAdv();
        }
        return _this;
    }


    /**
     * Resolves the channel list for each ad type. The base list comes from advConfig.advShowList
     * in sConfigJsonObject, and advShowList in CommonTool.configInfo replaces it when that key is
     * present. In configInfo, interAdvShowList and bannerAdvShowList default to the base list.
     * Example: base "A_B" and a configInfo holding only bannerAdvShowList "C" give video "A_B",
     * interstitial "A_B" and banner "C". If configInfo cannot be parsed, all three types get the
     * base list.
     */
    private void getAdvList(){
        JsonObject jsonObject = new JsonObject();
        String interAdvList = "";
        String bannerAdvList = "";
        advListMap = new JsonObject();

        //得到广告渠道列表
        String videoAdvList = GetJsonVal(GetJsonValObject(sConfigJsonObject,"advConfig",null),"advShowList", "null");

        try {
             jsonObject = JsonObject.readFrom(CommonTool.configInfo);

             //普通广告渠道配置
             String tempStr = GetJsonVal(jsonObject,"advShowList", "null");

             // The literal "null" is the default for a missing key, so only a real entry overrides
             // the base list.
             if(!"null".equals(tempStr)){
                 videoAdvList = tempStr;
             }
          
            //插屏广告配置
            interAdvList = GetJsonVal(jsonObject,"interAdvShowList", videoAdvList);

            //banner广告配置
            bannerAdvList = GetJsonVal(jsonObject,"bannerAdvShowList", videoAdvList);
           
        }
        catch (Exception e){
            //说明渠道信息没有添加  则默认全有了
            Log.e("CommonBaseAdv",  "get cop info catch err!");

            interAdvList = videoAdvList;
            bannerAdvList = videoAdvList;
            advListMap.set("video",videoAdvList);
            advListMap.set("banner",videoAdvList);
            advListMap.set("interstitial",videoAdvList);
        }

        // Runs after both the try and the catch, so the map always holds these three keys. In the
        // catch path the values equal the ones already set there.
        advListMap.set("video",videoAdvList);
        advListMap.set("banner",bannerAdvList);
        advListMap.set("interstitial",interAdvList);

        Log.d("CommonBaseAdv", "advList is: " + advListMap.toString());
    }

    public void getAdvIdJson(){
        advIdJson =  GetJsonValObject(sConfigJsonObject,"advIdList", null);
    }
    
    /**
     * Must run before insertAdvChannel and the lifecycle hooks, because they read advListMap and
     * advList, which are set here. The video list doubles as the general list: "CommonYumiAdv_X"
     * splits into two entries, and advInit is sent to each entry whose class and method pass the
     * check.
     */
    public void advMgrInit(){
        
        getAdvList();

        //广告通用sdk初始化
        advShowList = GetJsonVal(advListMap, "video", "null");
        advList= advShowList.split("_");
        Log.d("CommonBaseAdv", "Adv show List is: " + advShowList);
        pusMsgToAdvChannel(advList, "advInit",new Class[]{} ,new Object[]{});
    }
    
    /**
     * Entry point for a show request. Types other than video, banner and interstitial, such as
     * "banner_top", are not keys of advListMap, so they take advShowList. The object for a type is
     * made once and then reused, so its channel list stays the one it was created with. Only the
     * request fields are overwritten before showAdv runs on it.
     */
    public void insertAdvChannel(JsonValue jsonValue){
        //绑定 adv channel string(多个)
        
        JsonObject _json =  jsonValue.asObject();
        CommonBaseAdv tempAdvObj;

        String advType = GetJsonVal(_json,"type","video");

        //每种广告类型可以单独设置广告渠道展示列表
        String[] tempShowList  = GetJsonVal(advListMap,advType,advShowList).split("_");
        //saver adv object before show  adv, make we can retry after not success
        if( advObjList.get(advType) == null)
        {
            tempAdvObj = new CommonBaseAdv(tempShowList, advObjList);
        }
        else{
            tempAdvObj = (CommonBaseAdv)advObjList.get(advType);
        }
        
        // showAdv itself calls showAdvFail when a channel is missing, and showAdvFail looks the
        // object up in this map, so the put must come before the show.
        advObjList.put(advType, tempAdvObj);
        
        try{
            
            tempAdvObj.advType = advType;
            tempAdvObj.advRewardId =  GetJsonValInt(_json,"rewardsId", 0);
            tempAdvObj.advUserData =  GetJsonVal(_json,"userData","sdk get advUserData is null!");
            
            tempAdvObj.showAdv(jsonValue);

        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    
 	public void closeAdv(JsonValue jsonVal){
        pusMsgToAdvChannel(advList, "closeAdv",new Class[]{JsonValue.class} ,new Object[]{jsonVal});
	}
    
    /**
     * Tries the channel at advIndex and then advances, so each call moves one step down the list.
     * A missing class or method counts as a failure and goes to showAdvFail, which calls back here
     * for the next entry. Example with list [A, B] and A absent: the index goes 0→1, showAdvFail
     * sees 1 < 2 and retries, and B is invoked with the index at 2. If B then reports failure,
     * showAdvFail sees 2 ≥ 2, sends code 0 and resets the index.
     */
    public void showAdv(JsonValue jsonValue){
        //显示广告 json中设定 广告类型: 插屏 ，全屏视频 ，banner等
        if(advIndex >= advList.length){
            //当前广告渠道列表都展示失败了
            showAdvFail(jsonValue);
            return;
        }

        String advFuncName;
        String advClassName;
        String advType;

        advType = GetJsonVal(jsonValue.asObject(),"type","video");
        advFuncName = (String)advTypeMap.get(advType);
        advClassName= "com.mirolia.adv."+ advList[advIndex++];

        //判断是否存在，存在才进行调用
        if(CheckClassInvalid.checkMethod(advClassName,advFuncName,new Class[]{JsonValue.class})){
            Log.d("CommonBaseAdv","存在广告渠道可播放 adv className is : " + advClassName + " advfuncName: " + advFuncName);
            // The call goes to a new instance of the channel class. The result comes back later
            // through the static callbacks, not through this call.
            pusMsgToAdvChannel(advClassName,advFuncName, new Class[]{JsonValue.class} , new Object[]{jsonValue});
        }
        else{
            Log.e("CommonBaseAdv", "广告("+advList[advIndex-1] + ")不存在,请检查是否配置错误" );
            showAdvFail(jsonValue);
        }
       
    }
    

    //类静态方法用于回调结果
	public static void showAdvSuccess(JsonValue jsonValue){
		try{
            // Looks up the per-type object by the request's "type". A missing key falls back to
            // "video", as in insertAdvChannel and showAdv.
            String advType = GetJsonVal(jsonValue.asObject(),"type", "video");
            CommonBaseAdv advObj = (CommonBaseAdv)shareInstance().advObjList.get(advType);

            JsonObject jsonParms = new JsonObject();
            // Result codes sent to the script are 1 for success here, 0 when every channel failed
            // and 2 when the user cancels.
            jsonParms.add("code", 1);
            jsonParms.add("userData", advObj.advUserData);
            jsonParms.add("rewardsId", advObj.advRewardId);
            jsonParms.add("type", advType);
            jsonParms.add("message", "show adv success!");

            JsonRpcCall(Lua_Cmd_AdvShowResult, jsonParms);
            // advIndex - 1 is the channel that just showed, because showAdv advanced the index
            // after picking it.
            Log.d("CommonBaseAdv", "广告("+advObj.advList[advObj.advIndex -1] + ")展示成功啦" + jsonParms.toString());

            //广告成功，重置展示索引
            advObj.advIndex = 0;
		}
		catch (Exception e){
			// Also catches a type with no stored object, where advObj is null.
			Log.e("CommonBaseAdv",  "BaseAdv show adv success catch err!");
		}
	}


    //类静态方法用于回调结果
	public static void showAdvFail(JsonValue jsonValue){
		try{
            String advType = GetJsonVal(jsonValue.asObject(),"type", "video");
            CommonBaseAdv advObj = (CommonBaseAdv)shareInstance().advObjList.get(advType);

            // Failure is reported only once the list is exhausted. Otherwise the next channel is
            // tried with the same request JSON.
            if(advObj.advIndex >= advObj.advList.length){
                //广告渠道列表都展示失败了
                Log.e("CommonBaseAdv", "广告("+advObj.advList[advObj.advIndex -1] + ")播放失败，无后续广告可播放！" );
                // Reset before sending, so the next request of this type starts again from the
                // first channel.
                advObj.advIndex = 0;
                JsonObject jsonParms = new JsonObject();
                jsonParms.add("code", 0);
                jsonParms.add("userData", advObj.advUserData);
                jsonParms.add("rewardsId", advObj.advRewardId);
                jsonParms.add("type", advType);
                jsonParms.add("message", "show adv fail!");

                JsonRpcCall(Lua_Cmd_AdvShowResult, jsonParms);
                Log.e("CommonBaseAdv", "广告展示失败啦" + jsonParms.toString());
            }
            else{
                Log.e("CommonBaseAdv", "广告("+advObj.advList[advObj.advIndex -1] + ")播放失败，准备下一条广告："+ advObj.advList[advObj.advIndex]);
                advObj.showAdv(jsonValue);
            }
		}
		catch (Exception e){
			Log.e("CommonBaseAdv",  "BaseAdv show adv fail catch err!");
		}
	}


    //类静态方法用于回调结果
    public static void showAdvCancle(JsonValue jsonValue){
        try{
            String advType = GetJsonVal(jsonValue.asObject(),"type", "video");
            CommonBaseAdv advObj = (CommonBaseAdv)shareInstance().advObjList.get(advType);

            // A cancel ends the attempt without trying further channels, and the list restarts on
            // the next request.
            advObj.advIndex = 0;
            JsonObject jsonParms = new JsonObject();
            jsonParms.add("code", 2);
            jsonParms.add("userData", advObj.advUserData);
            jsonParms.add("rewardsId", advObj.advRewardId);
            jsonParms.add("type", advType);
            jsonParms.add("message", "user cancle show adv!");

            JsonRpcCall(Lua_Cmd_AdvShowResult, jsonParms);
            Log.d("CommonBaseAdv", "用户取消展示广告" + jsonParms.toString());
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "BaseAdv cancle adv catch err!");
        }
    }


    /**
     * Each hook sends the named method to the channels in the singleton's list. advMgrInit must
     * have set that list first; otherwise the null list throws inside the try and is only logged.
     */
    public static void onStart() {
        try{
            pusMsgToAdvChannel(shareInstance().advList, "advOnStart",new Class[]{} ,new Object[]{});
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "onStart catch err!");
        }
    }
    
    public static void onDestroy() {
        try{
            pusMsgToAdvChannel(shareInstance().advList, "advOnDestroy",new Class[]{} ,new Object[]{});
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "onDestroy catch err!");
        }
    }
    
    public static void onRestart() {
        try{
            pusMsgToAdvChannel(shareInstance().advList, "advOnRestart",new Class[]{} ,new Object[]{});
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "onRestart catch err!");
        }
    }
    
    public static void onStop() {
        try{
            pusMsgToAdvChannel(shareInstance().advList, "advOnStop",new Class[]{} ,new Object[]{});
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "onStop catch err!");
        }
    }
	
    public static void onResume() {
        try{
            pusMsgToAdvChannel(shareInstance().advList, "advOnResume",new Class[]{} ,new Object[]{});
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "onResume catch err!");
        }
    }
    
    public static void onPause() {
        try{
            pusMsgToAdvChannel(shareInstance().advList, "advOnPause",new Class[]{} ,new Object[]{});
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "onPause catch err!");
        }
    }
    
    public static void onBackPressed() {
        try{
            pusMsgToAdvChannel(shareInstance().advList, "advOnBackPressed",new Class[]{} ,new Object[]{});
        }
        catch (Exception e){
            Log.e("CommonBaseAdv",  "onBackPressed catch err!");
        }
    }
    

    //调用广告渠道代码
    public static void pusMsgToAdvChannel(String[] advList,String methodName,Class[] paramType,Object[] paramValue){
        // A new instance is created for each channel on each call, so channel classes keep any
        // state they need across calls in static fields. A channel that throws is logged and
        // skipped, so the rest still get the message.
        for(int i= 0; i< advList.length; i++){
            String className = "com.mirolia.adv."+advList[i];

            if(!CheckClassInvalid.checkMethod(className, methodName, paramType)){
                continue;   //当前广告渠道代码不存在 或者没有该方法
            }

            Log.d("CommonBaseAdv",  "pusMsgToAdvChannel  start! adv Channel Name is: " + advList[i] + "  methodName: " + methodName);
            try {
                Object  advClassObj = Class.forName(className).getConstructor().newInstance();
                RefInvoke.invokeMethod(className, methodName, advClassObj, paramType, paramValue);
            } catch (Exception e) {
                Log.e("CommonBaseAdv",  "pusMsgToAdvChannel  catch err!adv Channel Name is: " + advList[i] + " methodName" + methodName);
            }
        }
    }

    /**
     * Single-class variant that showAdv uses after its own method check. It does no check itself,
     * and any reflection or call error is only logged, so no failure callback follows from here.
     */
    public static void pusMsgToAdvChannel(String className, String methodName,Class[] paramType,Object[] paramValue){
        Log.d("CommonBaseAdv",  "pusMsgToAdvChannel  start!className is: " + className + " methodName" + methodName);
        try {
            Object  advClassObj = Class.forName(className).getConstructor().newInstance();

            //调用该类 该方法
            RefInvoke.invokeMethod(className, methodName, advClassObj, paramType, paramValue);

        } catch (Exception e) {
            Log.e("CommonBaseAdv",  "pusMsgToAdvChannel  catch err!className is: " + className + " methodName" + methodName);
        }
    }



}
