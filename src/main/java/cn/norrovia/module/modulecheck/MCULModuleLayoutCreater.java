/*
 * Static factories for the check panels' views. Each call returns a new view with its colors set
 * and, except for the spacer, no layout params, leaving sizing to the caller.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain views the module check panels are built of.
 */
public class MCULModuleLayoutCreater {

    // 一个面板: 纵向
    public static LinearLayout getModuleCommonLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    // 回调信息行
    public static TextView getModuleCommonText(Activity activity) {
        TextView text = new TextView(activity);
        text.setTextColor(Color.DKGRAY);
        // Starts with fixed placeholder text at the default text size.
        text.setText("这里显示广告或者支付的回调信息");
        return text;
    }

    // 自己处理触摸, 不传给下面的游戏
    public static void setInterceptListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so none reaches the views behind; a click
                // listener on the same view won't fire either, since onTouch takes the events
                // first.
                return true;
            }
        });
    }

    // 一行: 横向
    public static LinearLayout getSameLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    public static TextView getSameText(Activity activity, String str) {
        TextView text = new TextView(activity);
        text.setText(str);
        text.setTextColor(Color.BLACK);
        // Centered within its own bounds; its size comes from the parent's default params.
        text.setGravity(Gravity.CENTER);
        return text;
    }

    public static EditText getSameEdit(Activity activity, String hint) {
        EditText edit = new EditText(activity);
        edit.setHint(hint);
        edit.setTextColor(Color.BLACK);
        return edit;
    }

    // 行内的固定间隔
    public static View getBlankView(Activity activity) {
        View blank = new View(activity);
        // 16 by 1 raw pixels, not density-scaled, so the gap looks smaller on denser screens.
        blank.setLayoutParams(new LinearLayout.LayoutParams(16, 1));
        return blank;
    }
}
