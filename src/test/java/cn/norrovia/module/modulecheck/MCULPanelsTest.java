/*
 * Turns on s_module_check, starts the game, and clicks the pay and ad panels' buttons, found by
 * their text under the content view. Each step checks the toast shown, the printed output, and
 * that no reply went to Lua.
 */
package cn.norrovia.module.modulecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.base.ULConfig;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.game.engine.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** N9 the Baidu pay panel, N10 the Baidu ad panel, as the module check shows them over the game. */
public class MCULPanelsTest extends GameTestBase {

    private ViewGroup content() {
        return game.get().findViewById(android.R.id.content);
    }

    /**
     * Returns the first view under the content whose text matches, or null. In that case clickFor
     * fails with a NullPointerException.
     */
    private View withText(String text) {
        ArrayList<View> found = new ArrayList<View>();
        content().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Searches depth first and returns the first view of the given type, the starting view
     * included.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The toast record is reset first, so a null result means this click showed no toast.
     */
    private String clickFor(String action) {
        ShadowToast.reset();
        withText(action).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void startWithModuleCheck() {
        setConfig("s_module_check", Json.TRUE);
        startGame();
    }

    @Test
    public void payPanelChecksTheIdAndShowsTheFailure() {
        startWithModuleCheck();
        // An empty id shows a prompt, and id 9 shows that the pay point does not exist. Id 1 goes
        // to Baidu pay with propsId bd_001 and shows its failure reason in the panel instead of a
        // toast.
        assertEquals("请先输入计费点id", clickFor("点击支付"));
        EditText edit = find(content(), EditText.class);
        edit.setText("9");
        assertEquals("该计费点不存在", clickFor("点击支付"));
        edit.setText("1");
        assertNull(clickFor("点击支付"));
        assertTrue(printed().contains("propsId=bd_001"));
        assertTrue(withText("no reason to show") instanceof TextView);
        // Paying from the panel never sends a /c/openPay reply to the game.
        assertNull(lastLua("/c/openPay"));
        game.pause().stop().destroy();
        // Destroying the game must remove the panel's pay callback from the singleton dispatcher.
        assertFalse(ULEventDispatcher.getInstance().eventsMap.containsKey("eventOpenBaiduPayCallback"));
    }

    private String show(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Advances the main looper 100 ms so the spinner selection is handled before the click.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return clickFor("点击展示");
    }

    @Test
    public void advPanelChecksEachCase() {
        // Seat id "0" makes the interstitial fail with error code 1001. advIdList is copied before
        // 1003 is removed, so the config object itself is edited only through setConfig.
        setConfig("s_sdk_adv_baidu_interid", Json.value("0"));
        JsonObject advIds = JsonObject.readFrom(ULConfig.getConfigJsonObject().get("advIdList").toString());
        setConfig("advIdList", advIds.remove("1003"));
        startWithModuleCheck();
        Spinner spinner = find(content(), Spinner.class);
        // Position 0 is the unselected prompt, 1 is the splash the panel refuses, 2 is the
        // interstitial whose failure shows as text, and 3 is an entry whose ad slot is missing.
        assertEquals("请先选择要展示的广告", show(spinner, 0));
        assertEquals("开屏广告功能暂未开放!", show(spinner, 1));
        assertNull(show(spinner, 2));
        assertTrue(withText("error code:1001") instanceof TextView);
        assertNull(lastLua("/c/showAdv"));
        assertEquals("游戏对应的广告位不存在!", show(spinner, 3));
        // With the panel's interstitial listener removed, the same selection now shows a toast
        // that cop lacks the ad.
        ULEventDispatcher.getInstance().eventsMap.remove("eventShowBaiduInterAdv");
        assertEquals("请检查cop是否配置该广告!", show(spinner, 2));
    }
}
