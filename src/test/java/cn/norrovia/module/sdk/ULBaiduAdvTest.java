/*
 * Sends /c/showAdv commands and reads back every result string sent to Lua, so each test sees the
 * full sequence of ad states and the account records printed for them.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.norrovia.base.NorroViaManager;

import com.duoku.alone.ssp.DuoKuAdSDK;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.game.engine.GameTestBase;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** N6 Baidu ads through the game's ad command. */
public class ULBaiduAdvTest extends GameTestBase {

    /**
     * extra is pasted raw after advId, so it must begin with a comma, for example
     * ",\"userData\":\"u\"". The list holds every reply since the game started, so results
     * accumulate across calls.
     */
    private List<String> showAdv(String advId, String extra) {
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/showAdv\",\"data\":{\"advId\":\"" + advId + "\"" + extra + "}}");
        List<String> results = new ArrayList<String>();
        for (JsonObject result : lua("/c/showAdv")) {
            results.add(result.get("result").asString());
        }
        return results;
    }

    /**
     * Restores full video watching after each test, because the early-close test turns it off.
     */
    @After
    public void watchToEnd() {
        DuoKuAdSDK.setWatchVideoToEndForTest(true);
    }

    @Test
    public void interstitialShownAndClosed() {
        startGame();
        // The userData sent in the command comes back in the reply.
        assertEquals(List.of("show", "close"), showAdv("1002", ",\"userData\":\"u\""));
        assertEquals("u", lastLua("/c/showAdv").get("userData").asString());
        assertTrue(printed().contains("[ULAccountTask] 3,ULBaiduAdv,interstitial,success,,g_inter,1002,,,6002"));
        // Two parts from split means the totalAdvRequest line appears exactly once.
        assertEquals(2, printed().split("3,,interstitial,totalAdvRequest,,g_inter,1002,,,\n").length);
    }

    @Test
    public void videoWatchedToTheEndClosesAndEarlyCloseFails() {
        startGame();
        assertEquals(List.of("ready", "show", "close"), showAdv("1003", ""));
        DuoKuAdSDK.setWatchVideoToEndForTest(false);
        // The second call closes the video early, so it ends in failed, and the failure is
        // recorded as not played to completion.
        assertEquals(List.of("ready", "show", "close", "ready", "show", "failed"), showAdv("1003", ""));
        assertTrue(printed().contains("video,failed,adv not play completed,g_video,1003"));
    }

    @Test
    public void noSeatIdFailsWithNoProviderLeft() {
        setConfig("s_sdk_adv_baidu_interid", Json.value("0"));
        startGame();
        // With seat id "0", only failed is sent, and the record shows error code 1001.
        assertEquals(List.of("failed"), showAdv("1002", ""));
        assertTrue(printed().contains("interstitial,failed,error code:1001,g_inter,1002"));
    }

    @Test
    public void unknownAdvIdFailsAndStopDispatchTellsTheGameNothing() {
        startGame();
        assertEquals(List.of("failed"), showAdv("9999", ""));
        // An unknown advId fails. With isStopDispatch the interstitial is recorded as success, yet
        // the replies still hold only the earlier failed, so nothing was sent to the game.
        assertEquals(List.of("failed"), showAdv("1002", ",\"isStopDispatch\":true"));
        assertTrue(printed().contains("interstitial,success,,g_inter,1002"));
    }
}
