/*
 * Builds a test panel for Baidu ads: a label, a dropdown of ad types ("默认" as a placeholder, then
 * splash, interstitial and video) and a show button, placed under a text view for callback
 * messages. initView registers the ad-callback listener and runs initData before building views,
 * because the dropdown adapter and click handler depend on the arrays it fills. A click maps the
 * chosen type to an ad id through getAdvId, builds test ad data and passes it to openAdv. openAdv
 * records a request event and then dispatches a per-type show event, or shows a toast for splash
 * and for dispatches that return false. removeView drops the callback listener and clears the
 * layouts.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULCallBackManager;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;

public class MCULBaiduAdv extends MCULBase {

    private static final String TAG = "MCULBaiduAdv";

    private Activity mainActivity;

    // 百度广告总布局
    private LinearLayout baiduAdvLayout;
    // 百度广告布局,存放百度广告类型选择和触发百度广告的点击
    private LinearLayout linearLayout;
    private TextView textModuleName;
    private TextView textAction;
    // 百度广告模块名
    private final String textAdv = "百度广告:";
    // 百度广告类型数组
    private String[] advTypeArray;
    // 百度广告类型map,key-广告类型,value-为开启广告所需要的真实的数据
    private HashMap<String, String> advTypeMap;

    // 下拉框当前选中的百度广告类型
    private String selectType;

    private TextView textCallback;

    @Override
    public View getGroupLayout() {
        return baiduAdvLayout;
    }

    @Override
    public void initView() {
        if (mainActivity == null) {
            mainActivity = MCULManager.sActivity;
        }
        addBackListener();
        // Must run before the adapter is created, since advTypeArray and advTypeMap are only
        // filled inside initData.
        initData();
        baiduAdvLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);

        textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
        MCULModuleLayoutCreater.setInterceptListener(textCallback);

        linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);

        textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textAdv);

        Spinner spAdvType = new Spinner(mainActivity);
        // A width of 0 with weight 2 makes the dropdown take a share of the row's width in
        // proportion to the weights of its siblings.
        LinearLayout.LayoutParams spLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        spAdvType.setGravity(Gravity.CENTER);
        spAdvType.setLayoutParams(spLayoutParams);

        ArrayAdapter arrayAdapter = new ArrayAdapter(mainActivity, android.R.layout.simple_spinner_item, advTypeArray);
        spAdvType.setAdapter(arrayAdapter);

        spAdvType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The shown item view is restyled on every selection, because the
                // simple_spinner_item layout uses its own size and gravity.
                TextView textView = (TextView) view;
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                textView.setTextSize(10);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(textParams);
                // The adapter was built from advTypeArray, so the position maps straight to the
                // type; for example, position 2 gives "插屏".
                selectType = advTypeArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ULLog.i(TAG, "onNothingSelected");
            }
        });

        textAction = MCULModuleLayoutCreater.getSameText(mainActivity, "点击展示");
        linearLayout.addView(textModuleName);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(spAdvType);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(textAction);
        baiduAdvLayout.addView(textCallback);
        baiduAdvLayout.addView(linearLayout);
        onClick();
    }

    private void addBackListener() {
        ULEventDispatcher.getInstance().addEventListener("eventShowBaiduAdvCallBack", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                event.stopImmediatePropagation();
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textCallback.setText((String) event.data);
                    }
                });
            }
        });
    }


    @Override
    public void removeView() {
        ULLog.i(TAG, "removeView:");
        removeEventListener();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.removeAllViewsInLayout();
        }
        if(baiduAdvLayout != null){
            baiduAdvLayout.removeAllViews();
            baiduAdvLayout.removeAllViewsInLayout();
        }
    }

    private void removeEventListener() {
        ULEventDispatcher.getInstance().eventsMap.remove("eventShowBaiduAdvCallBack");
    }


    @Override
    public void onClick() {
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCallback.setText("这里显示广告或者支付的回调信息");
                // 下拉框没有选中
                if ("默认".equals(selectType)) {
                    Toast.makeText(mainActivity, "请先选择要展示的广告", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 根据选中的广告类型获取广告位id
                String advId = getAdvId(advTypeMap, selectType);
                // Both null and "" stop here with an error log and a toast before any ad data is
                // built.
                if (advId == null || advId.equals("")) {
                    ULLog.e(TAG, "advId为空");
                    Toast.makeText(MCULManager.sActivity, "游戏对应的广告位不存在!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // openAdv expects this value to be a JSON object with a string "advId" field.
                JsonValue jsonValue = getTestAdvData(advId);
                openAdv(jsonValue);
            }
        });
    }

    private void openAdv(JsonValue jsonValue) {
        // In minimal-json, asObject throws if the value is not a JSON object, and
        // get("advId").asString() requires that field to be present and to be a string.
        JsonObject advInfoObj = jsonValue.asObject();
        String advId = advInfoObj.get("advId").asString();
        // The group id and the ad type are both looked up from the ad id, and the type then
        // chooses the switch branch below.
        String baseAdvInfoGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        String tag = ULTool.GetJsonVal(advInfoObj, "tag", "");
        String baseAdvInfoType = ULModuleBaseAdv.getBaseAdvInfoTypeById(advId);
        // The ad info is passed to the callback manager before the request-count and show events
        // go out.
        ULCallBackManager.getInstance().callBackInit(advInfoObj);
        // A request event carrying the type, group id, ad id and tag is dispatched for every ad
        // type, even splash and unmatched types that show nothing afterwards.
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                ULTool.getStrArray(String.valueOf(3), "", baseAdvInfoType, "totalAdvRequest", "", baseAdvInfoGroupId,
                        advId, tag, "", ""));
        switch (baseAdvInfoType) {
            case "splash":
                // Splash ads are not shown; the user only gets a toast.
                Toast.makeText(MCULManager.sActivity, "开屏广告功能暂未开放!", Toast.LENGTH_SHORT).show();
                break;
            case "interstitial":
                // When the dispatch returns false, the user is asked to check whether the ad is
                // configured; the video branch does the same.
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduInterAdv", jsonValue)) {
                    Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告!", Toast.LENGTH_SHORT).show();
                }
                break;
            case "video":
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowBaiduVideoAdv", jsonValue)) {
                    Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other type ends after the request event, with no show event and no toast.
            default:
                break;
        }
    }


    @Override
    public void initData() {
        // The array order sets the dropdown order, and "默认" comes first as the placeholder that
        // onClick refuses.
        advTypeArray = new String[]{"默认", "开屏", "插屏", "视频"};
        advTypeMap = new HashMap<String, String>();
        // 这里只是测试，game有多个广告位时，需要自己配置
        advTypeMap.put("默认", "default");
        advTypeMap.put("开屏", "{\"type\":\"splash\"}");
        advTypeMap.put("插屏", "{\"type\":\"interstitial\"}");
        advTypeMap.put("视频", "{\"type\":\"video\"}");
    }

    @Override
    public void updateUi() {

    }
}
