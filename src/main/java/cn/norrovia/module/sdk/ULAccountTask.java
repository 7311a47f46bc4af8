package cn.norrovia.module.sdk;

import android.text.TextUtils;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

/**
 * Account records (pay and ad statistics). The statistics server is not here: each record is
 * printed on one line, its fields joined by commas.
 */
public class ULAccountTask {
    public static final String EVENT_ACCOUNT_TASK = "eventULAccountTask";

    /**
     * One record per line with fields joined by commas and no quoting, so an empty field shows as
     * two adjacent commas, as in "3,,splash".
     */
    public static void postData(String[] fields) {
        System.out.println("[ULAccountTask] " + TextUtils.join(",", fields));
    }

    public static void addListener() {
        ULEventDispatcher.getInstance().addEventListener(EVENT_ACCOUNT_TASK, 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent i_evt) {
                // The event data must be a String[]. Any other type throws ClassCastException
                // inside the dispatch.
                postData((String[]) i_evt.data);
            }
        });
    }
}
