/*
 * Builds a test panel for Baidu payment: a row with a label, a text field for a billing-point id
 * and a pay button, placed under a text view that shows callback messages. initView fills in the
 * activity, registers a listener for the pay-callback event, builds the views and wires up the
 * button. A click checks the entered id against the pay info in config and then dispatches the
 * open-pay event. The callback event writes its data into the message view on the UI thread, and
 * removeView drops the listener and clears the layouts.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class MCULBaidu extends MCULBase {

    private static final String TAG = "MCULBaidu";

    /**
     * Filled from MCULManager.sActivity on the first initView and then reused to create views,
     * show toasts and post work to the UI thread.
     */
    private Activity mainActivity;

    private LinearLayout baiduPayLayout;
    private LinearLayout linearLayout;
    private TextView textModuleName;
    private TextView textAction;

    private final String textPay = "百度支付:";
    private TextView textCallback;


    /**
     * Holds the current text of the id field as kept by the watcher below; it stays null until the
     * user edits the field.
     */
    private String editPayInfo;

    @Override
    public View getGroupLayout() {
        return baiduPayLayout;
    }

    @Override
    public void initView() {
        // A previously stored activity is kept, so only the first call reads it from MCULManager.
        if (mainActivity == null) {
            mainActivity = MCULManager.sActivity;
        }
        addBackListener();

        baiduPayLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);
        textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
        MCULModuleLayoutCreater.setInterceptListener(textCallback);

        linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);

        textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textPay);

        EditText editText = MCULModuleLayoutCreater.getSameEdit(mainActivity, "请输入计费点");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This is cleared before every change and onTextChanged then stores the whole
                // field text, so after typing "1" and then "2" the value is "12", and after
                // deleting everything it is "".
                editPayInfo = "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editPayInfo = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textAction = MCULModuleLayoutCreater.getSameText(mainActivity, "点击支付");

        linearLayout.addView(textModuleName);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(editText);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(textAction);

        baiduPayLayout.addView(textCallback);
        baiduPayLayout.addView(linearLayout);

        // The click wiring uses textAction, so it must run after the pay button has been created
        // above.
        onClick();
    }

    private void addBackListener() {
        ULEventDispatcher.getInstance().addEventListener("eventOpenBaiduPayCallback", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                // The event is marked to stop propagating before the text is updated.
                event.stopImmediatePropagation();
                // The callback can arrive off the main thread, and Android only allows view
                // changes such as setText on the UI thread.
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
        // The whole map entry for the event name is removed, which drops every listener stored
        // under that name and not only the one added in initView.
        removeEventListener();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.removeAllViewsInLayout();
        }
        // The null checks let removeView run safely even if initView never built the layouts.
        if(baiduPayLayout != null){
            baiduPayLayout.removeAllViews();
            baiduPayLayout.removeAllViewsInLayout();
        }
    }

    private void removeEventListener() {
        ULEventDispatcher.getInstance().eventsMap.remove("eventOpenBaiduPayCallback");
    }


    @Override
    public void onClick() {
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old message is reset on every click, so a failed check does not leave an
                // earlier callback result on screen.
                textCallback.setText("这里显示广告或者支付的回调信息");
                // Null means the field was never edited, and "" means it was cleared; both cases
                // stop here with a toast.
                if (editPayInfo == null || editPayInfo.equals("")) {
                    Toast.makeText(mainActivity, "请先输入计费点id", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the config has no pay-info key, the default null is passed to checkId as it
                // is.
                JsonObject payinfoObj = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_baidu_pay_info", null);
                if (checkId(editPayInfo, payinfoObj)) {
                    // The payload sent with the open-pay event is built by getTestPayData from the
                    // id the user typed.
                    ULEventDispatcher.getInstance().dispatchEventWith("eventOpenBaiduPay", getTestPayData(editPayInfo));
                } else {
                    Toast.makeText(mainActivity, "该计费点不存在", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void updateUi() {

    }
}
