/*
 * Checks game start and the channel's static answers. The IMSI set on the shadowed telephony
 * manager decides the card type, and the tests expect that to pick the carrier SDK, while
 * CommonBaidu loads as the third channel. Lifecycle steps and the back key are seen through
 * printed DKPlatform lines and the dialog on top.
 */
package com.mirolia.ul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.engine.GameTestBase;

import org.junit.Test;

/** M1 start, M9 lifecycle and back key, M10 isOnCard, M11 third flash. */
public class CommonChannelTest extends GameTestBase {

    @Test
    public void startReadsConfigCreatesCarrierAndLoadsThirdChannel() {
        // The 46003 prefix gives CardType_DX, and with it a CommonCTCC carrier.
        setImsi("460031234567890");
        startGame();
        assertEquals(CommonTool.CardType_DX, CommonTool.cardType);
        assertTrue(CommonBaseSdk.sBaseSDK instanceof CommonCTCC);
        assertTrue(CommonBaseSdk.sThirdSDK instanceof CommonBaidu);
        assertEquals("0", CommonBaseThirdSdk.isCloseNet3);
        assertTrue(CommonChannel.hasThirdPay() && CommonChannel.hasThirdExit() && CommonChannel.hasGamePause());
        assertTrue(CommonBaseSdk.isThirdExit && CommonBaseSdk.isThirdPay);
        // isOnCard is false here with a card, and true without an IMSI below.
        assertFalse(CommonChannel.isOnCard());
    }

    @Test
    public void cardTypeFollowsTheImsiPrefix() {
        assertEquals(CommonTool.CardType_YD, CommonTool.getCardType("460071234567890"));
        assertEquals(CommonTool.CardType_LT, CommonTool.getCardType("460011234567890"));
        assertEquals(CommonTool.CardType_DX, CommonTool.getCardType("460111234567890"));
        assertEquals(CommonTool.CardType_NO, CommonTool.getCardType("310260000000000"));
        // Any prefix outside these, and a null IMSI, give CardType_NO.
        assertEquals(CommonTool.CardType_NO, CommonTool.getCardType(null));
    }

    @Test
    public void withoutImsiThereIsNoCard() {
        setImsi(null);
        startGame();
        assertEquals(CommonTool.CardType_NO, CommonTool.cardType);
        assertTrue(CommonChannel.isOnCard());
    }

    @Test
    public void lifecycleReachesBaiduStatisticsAndBackOpensTheExit() {
        startGame();
        game.pause();
        // printed() runs the looper first, so lines posted by the pause are included.
        assertTrue(printed().contains("[DKPlatform] statistics pause"));
        game.resume();
        game.get().onBackPressed();
        idle();
        assertEquals("百度: 确定退出游戏?", dialogMessage());
        game.pause().stop().destroy();
        assertTrue(printed().contains("[DKPlatform] suspension service stopped"));
    }

    @Test
    public void thirdFlashRunsTheCallbackAtOnce() {
        startGame();
        final boolean[] called = {false};
        assertTrue(CommonChannel.hasThirdFlash());
        CommonChannel.showThirdFlashWithCallback(new ICallback() {
            @Override
            public void doCallback() {
                called[0] = true;
            }
        }, game.get());
        // Checked straight after the call with no idle, so the callback must run within the call,
        // not later on the looper.
        assertTrue(called[0]);
    }
}
