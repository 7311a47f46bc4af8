/*
 * Checks ad requests end to end. Each test starts a game, sends a request through
 * CommonChannel.openAdv or closeAdv, and then reads the advShowResult lines for the Lua bridge or
 * the views added to the content view. Config changes go through setConfig, so the base puts them
 * back after the test. The splash tests count the printed DKPlatform init lines.
 */
package com.mirolia.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonObject;
import com.game.engine.GameTestBase;
import com.mirolia.ul.CommonChannel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** M8 ads through CommonBaseAdv and the Yumi channel, M14 the Yumi splash. */
public class CommonAdvTest extends GameTestBase {

    private static JsonObject request(String type) {
        // Every request carries rewardsId 7 and userData "u1", so a result can be matched back to
        // the request that caused it.
        return JsonObject.readFrom("{\"type\":\"" + type + "\",\"rewardsId\":7,\"userData\":\"u1\"}");
    }

    private void startWith(String copKey, Object value) {
        // The cop object is copied by writing it out and reading it back. The set below therefore
        // changes only the copy, and setConfig records the original for restoring.
        JsonObject cop = JsonObject.readFrom(ULConfig.getConfigJsonObject().get("cop").toString());
        setConfig("cop", value instanceof Boolean ? cop.set(copKey, (Boolean) value) : cop.set(copKey, (String) value));
        startGame();
    }

    private View contentChild(Class<?> type, ViewGroup.LayoutParams params) {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Layout params are compared by identity, which picks the banner container out from
            // other FrameLayouts; null params accept the first child of the type.
            if (type.isInstance(child) && (params == null || child.getLayoutParams() == params)) {
                return child;
            }
        }
        return null;
    }

    private int baiduInits() {
        // Counts the marker by splitting on it: output holding it twice splits into three pieces,
        // giving 2.
        return printed().split("\\[DKPlatform\\] init").length - 1;
    }

    @Test
    public void interstitialShownReportsSuccessWithTheRequestData() {
        startGame();
        CommonChannel.openAdv(request("interstitial"));
        JsonObject result = lastLua("advShowResult");
        assertEquals(1, result.get("code").asInt());
        assertEquals("u1", result.get("userData").asString());
        assertEquals(7, result.get("rewardsId").asInt());
    }

    @Test
    public void aLoadedVideoReportsOneSuccessPerViewAndAnUntypedRequestIsAVideo() {
        startGame();
        CommonChannel.openAdv(JsonObject.readFrom("{\"userData\":\"u1\"}"));
        // A request without a type is answered as a video, with rewardsId 0 since none was sent.
        assertEquals(JsonObject.readFrom("{\"code\":1,\"userData\":\"u1\",\"rewardsId\":0,\"type\":\"video\",\"message\":\"show adv success!\"}"),
                lastLua("advShowResult"));
        CommonChannel.openAdv(request("video"));
        assertEquals(1, lastLua("advShowResult").get("code").asInt());
        // Each shown video adds one result line, so two requests leave exactly two.
        assertEquals(2, lua("advShowResult").size());
    }

    @Test
    public void unknownChannelIsSkippedForTheNext() {
        // With an unknown name ahead of CommonYumiAdv in the list, the request still ends in
        // success.
        startWith("interAdvShowList", "NoSuchAdv_CommonYumiAdv");
        CommonChannel.openAdv(request("interstitial"));
        assertEquals(1, lastLua("advShowResult").get("code").asInt());
    }

    @Test
    public void everyChannelFailingReportsCodeZeroForItsOwnRequest() {
        startWith("interAdvShowList", "NoSuchAdv");
        CommonChannel.openAdv(request("interstitial"));
        assertEquals(0, lastLua("advShowResult").get("code").asInt());
        // With an empty yumiAdv block, the test expects CommonYumiAdv to fail too, for
        // interstitial and video alike.
        setConfig("advConfig", JsonObject.readFrom("{\"advShowList\":\"CommonYumiAdv\",\"yumiAdv\":{}}"));
        startGame();
        CommonChannel.openAdv(request("interstitial"));
        assertEquals(0, lastLua("advShowResult").get("code").asInt());
        CommonChannel.openAdv(request("video"));
        assertEquals(0, lastLua("advShowResult").get("code").asInt());
        CommonChannel.openAdv(request("banner_top"));
        // The banner's result is read only after the activity is rebuilt, and its type must still
        // be banner_top. So each failure carries the type of its own request.
        game.pause().stop().destroy();
        startGame();
        assertEquals("banner_top", lastLua("advShowResult").get("type").asString());
    }

    @Test
    public void bannerTopBottomAndClose() {
        startGame();
        CommonChannel.openAdv(request("banner_top"));
        idle();
        // The container is looked up once and checked after each request, so every banner type
        // reuses it and only its visibility and gravity change.
        View banner = contentChild(FrameLayout.class, CommonYumiAdv.params);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER, CommonYumiAdv.params.gravity);
        CommonChannel.closeAdv(new JsonObject());
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        CommonChannel.openAdv(request("banner_bottom"));
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, CommonYumiAdv.params.gravity);
        CommonChannel.openAdv(request("banner_close"));
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void backWhileTheInterstitialIsShownOpensNoExit() {
        startGame();
        CommonChannel.openAdv(request("interstitial"));
        // Only the first posted task runs, so the back press comes before the rest of the queued
        // work, and still no exit dialog may appear.
        shadowOf(Looper.getMainLooper()).runOneTask();
        game.get().onBackPressed();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, lastLua("advShowResult").get("code").asInt());
    }

    @Test
    public void splashShownAndClosedThenBothGenerationsInitBaidu() {
        startGame();
        RelativeLayout splash = (RelativeLayout) contentChild(RelativeLayout.class, null);
        // The splash container stays in the content view but holds no children once it has been
        // shown and closed.
        assertEquals(0, splash.getChildCount());
        assertEquals(2, baiduInits());
    }

    @Test
    public void splashClosedByCopInitsBaiduWithoutShowing() {
        startWith("isCloseSplash", true);
        // With isCloseSplash set, no RelativeLayout is added, yet DKPlatform init still prints
        // twice.
        assertNull(contentChild(RelativeLayout.class, null));
        assertEquals(2, baiduInits());
    }

    @Test
    public void splashFailingStillInitsBaidu() {
        setConfig("advConfig", JsonObject.readFrom("{\"advShowList\":\"CommonYumiAdv\",\"yumiAdv\":{}}"));
        startGame();
        // A failing splash leaves its empty container in place, and init still prints twice.
        assertNotNull(contentChild(RelativeLayout.class, null));
        assertEquals(2, baiduInits());
    }
}
