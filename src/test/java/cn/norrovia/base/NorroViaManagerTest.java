/*
 * Drives NorroViaManager with JSON game commands over a chosen module list. It checks which module
 * handled each command through the Lua replies and the printed output.
 */
package cn.norrovia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eclipsesource.json.Json;
import com.game.engine.GameTestBase;

import org.junit.Test;

/** The manager's routing: pay and exit by priority, ads from provider to provider, missing modules skipped. */
public class NorroViaManagerTest extends GameTestBase {

    /**
     * The order matters: the list is set first, modules are loaded from it, and only then does the
     * game start.
     */
    private void startWithModules(String modules) {
        setConfig("moduleList", Json.parse(modules));
        NorroViaManager.loadModules();
        startGame();
    }

    @Test
    public void payAndExitGoToTheirHighestPriority() {
        // ULMissing is a name with no module behind it. The asserts show that pay went to
        // ULSecondPay and not to Baidu's pay centre.
        startWithModules("[\"ULBaidu\", \"ULSecondPay\", \"ULMissing\"]");
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/openPay\",\"data\":{\"payId\":\"1\"}}");
        assertEquals(Json.parse("{\"code\":1,\"payData\":{\"payId\":\"1\"}}"), lastLua("/c/openPay"));
        assertTrue(printed().contains("[ULSecondPay] paySuccess"));
        assertFalse(printed().contains("[DKPlatform] pay centre"));
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/exitGame\",\"data\":{}}");
        idle();
        assertEquals("百度: 确定退出游戏?", dialogMessage());
        assertFalse(printed().contains("[ULSecondPay] exit"));
    }

    /**
     * The exit check that follows expects Baidu's dialog and no exit from ULSecondPay.
     */
    @Test
    public void adFallsThroughToTheNextProviderUnlessStopped() {
        startWithModules("[\"ULSecondAdv\", \"ULBaiduAdv\"]");
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/showAdv\",\"data\":{\"advId\":\"1002\"}}");
        // With advId 1002, ULSecondAdv reports no interstitial, yet the reply is still close, so a
        // later provider showed the ad.
        assertTrue(printed().contains("[ULSecondAdv] no interstitial"));
        assertEquals("close", lastLua("/c/showAdv").get("result").asString());
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/showAdv\",\"data\":{\"advId\":\"1003\"}}");
        // The request with 1003 must not reach ULSecondAdv's interstitial path: the "no
        // interstitial" count stays at 1.
        assertEquals(1, printed().split("no interstitial").length - 1);
        assertEquals("close", lastLua("/c/showAdv").get("result").asString());
        // With isStopDispatch, ULSecondAdv's failure is printed and the branch request record
        // appears once (split gives two parts), so no further provider was tried.
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/showAdv\",\"data\":{\"advId\":\"1002\",\"isStopDispatch\":true}}");
        assertTrue(printed().contains("[ULSecondAdv] failed typeInterstitial"));
        assertEquals(2, printed().split("interstitial,branchAdvRequest").length);
    }
}
