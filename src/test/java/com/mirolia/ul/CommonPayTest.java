/*
 * Checks how pay is routed between DKPlatform and the CommonCTCC carrier. A test sets the IMSI and
 * cop switches, starts the game and sends an order. It then reads the payResult lines and the
 * lines that DKPlatform and EgamePay print. The EgamePay answer is posted to the main looper, so
 * checks go through printed() or lua(), which run the looper first.
 */
package com.mirolia.ul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import cn.egame.terminal.paysdk.EgamePay;
import com.duoku.platform.single.DKPlatform;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.game.engine.GameTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** M2 third-party pay, M3 pay strategy, M4 carrier pay, M13 third channel pay. */
public class CommonPayTest extends GameTestBase {

    private static JsonValue order(int payId) {
        // Orders differ only by payId; userInfo stays empty.
        return JsonObject.readFrom("{\"payInfo\":{\"payId\":" + payId + "},\"userInfo\":{}}");
    }

    private void startWithCop(String key, String value) {
        JsonObject cop = JsonObject.readFrom(CommonBaseSdk.GetJsonValObject(cn.norrovia.base.ULConfig.getConfigJsonObject(), "cop", null).toString());
        // The changed copy of cop goes through setConfig, so the switch lasts for this test only.
        // The IMSI is set before the game starts because the card type is read at start.
        setConfig("cop", cop.set(key, value));
        setImsi("460031234567890");
        startGame();
    }

    @After
    public void unpaid() {
        // These results and the switch are static and setConfig does not restore them, so each
        // test resets them to unpaid and off.
        DKPlatform.setPayStatusForTest(DKPlatform.PAY_FAILED);
        EgamePay.setResultForTest(EgamePay.RESULT_CANCEL);
        CommonBaseThirdSdk.isThirdPaySwitch = "0";
    }

    @Test
    public void thirdPayReportsEachBaiduStatus() {
        startGame();
        CommonChannel.showThirdPay(order(1));
        JsonObject result = lastLua("payResult");
        assertEquals(-1, result.get("code").asInt());
        // The reported payData is the whole order as sent, payInfo and userInfo included.
        assertEquals(order(1), result.get("payData"));
        // Each pair is a status set on DKPlatform and the code the game must report for it.
        int[][] statusToCode = {{3010, 1}, {3012, 0}, {4000, -1}};
        for (int[] pair : statusToCode) {
            DKPlatform.setPayStatusForTest(pair[0]);
            CommonChannel.showThirdPay(order(1));
            assertEquals(pair[1], lastLua("payResult").get("code").asInt());
        }
    }

    @Test
    public void priceIsSentInYuan() {
        startGame();
        CommonChannel.showThirdPay(order(1));
        assertTrue(printed().contains("propsId=bd_001 price=6 title=60钻石 thirdPay=qpfangshua"));
        CommonChannel.showThirdPay(order(2));
        // The trailing space keeps a longer price such as 0.50 from matching.
        assertTrue(printed().contains("propsId=bd_002 price=0.5 "));
    }

    @Test
    public void payStrategyTakesTheCarrierOnlyWithCardAndOpenNet3() {
        setImsi(null);
        startGame();
        CommonChannel.payStrategy(order(1));
        assertTrue(printed().contains("[DKPlatform] pay centre"));
        // Without an IMSI the strategy goes straight to DKPlatform and EgamePay is never asked.
        assertFalse(printed().contains("[EgamePay] pay"));

        setImsi("460031234567890");
        startGame();
        CommonChannel.payStrategy(order(1));
        assertTrue(printed().contains("[EgamePay] pay {toolsAlias=TOOL1}"));
        // With the third-pay switch on, selectPayType still sends payId 2 to EgamePay, while
        // payStrategy sends the same order to DKPlatform.
        CommonBaseThirdSdk.isThirdPaySwitch = "1";
        CommonBaseThirdSdk.selectPayType(order(2));
        assertTrue(printed().contains("[EgamePay] pay {toolsAlias=TOOL2}"));
        CommonChannel.payStrategy(order(2));
        assertTrue(printed().contains("propsId=bd_002"));
    }

    @Test
    public void closedNet3SendsEveryPayToBaidu() {
        startWithCop("isCloseNet3", "1");
        CommonBaseThirdSdk.selectPayType(order(1));
        CommonChannel.payStrategy(order(2));
        assertTrue(printed().contains("propsId=bd_001") && printed().contains("propsId=bd_002"));
        // With isCloseNet3 at "1", both entry points go to DKPlatform and EgamePay prints nothing.
        assertFalse(printed().contains("[EgamePay] pay"));
    }

    @Test
    public void carrierPayReportsSuccessCancelAndErrors() {
        setImsi("460031234567890");
        startGame();
        EgamePay.setResultForTest(EgamePay.RESULT_SUCCESS);
        CommonCTCC.V2_openPay(order(1));
        assertEquals(1, lastLua("payResult").get("code").asInt());
        EgamePay.setResultForTest(EgamePay.RESULT_CANCEL);
        CommonCTCC.V2_openPay(order(1));
        assertEquals("支付已取消", lastLua("payResult").get("msg").asString());
        // With the cancel switch off, a cancel alone opens no DKPlatform pay centre.
        assertFalse(printed().contains("[DKPlatform] pay centre"));
        CommonCTCC.V2_openPay(order(9));
        // Index 2 is the third result. EgamePay answers -202 when an order has no goods alias, and
        // payId 9 has none.
        JsonObject result = lua("payResult").get(2);
        assertEquals(-202, result.get("code").asInt());
        assertEquals("计费道具别名错误", result.get("msg").asString());
    }

    @Test
    public void carrierFailureOpensThirdPayWhenTheCopSaysSo() {
        setImsi("460031234567890");
        startGame();
        EgamePay.setResultForTest(-104);
        CommonCTCC.V2_openPay(order(1));
        // The failure result comes first, then a toast, then a DKPlatform pay for the same payId.
        assertEquals("非电信用户", lua("payResult").get(0).get("msg").asString());
        assertEquals("支付失败: 请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(printed().contains("propsId=bd_001"));
        assertEquals("1", CommonBaseThirdSdk.isNet3FailPay());
    }

    @Test
    public void carrierCancelOpensThirdPayOnlyWithTheCancelSwitch() {
        startWithCop("isThirdCancelPaySwitch", "1");
        CommonCTCC.V2_openPay(order(2));
        // The cancel is reported with code 0 before DKPlatform opens the same order.
        assertEquals(0, lua("payResult").get(0).get("code").asInt());
        assertTrue(printed().contains("propsId=bd_002"));
    }

    /** An activity whose assets hold nothing of the app. */
    public static class NoAssetsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            try {
                // A new AssetManager made through reflection replaces the app's assets, so no file
                // the app ships can be opened through it.
                return AssetManager.class.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void withoutFeeFileTheCarrierPayFailsAtOnce() {
        setImsi("460031234567890");
        startGame();
        Activity gameActivity = CommonBaseSdk.sActivity;
        try {
            CommonBaseSdk.sActivity = Robolectric.buildActivity(NoAssetsActivity.class).setup().get();
            // A new CommonCTCC init runs against the swapped activity, so the carrier setup reads
            // from the empty assets.
            new CommonCTCC().SDKInit("");
            EgamePay.setResultForTest(EgamePay.RESULT_SUCCESS);
            CommonCTCC.V2_openPay(order(1));
            // Even with EgamePay set to succeed, the pay fails with -1 and EgamePay.pay is never
            // reached.
            assertEquals(-1, lastLua("payResult").get("code").asInt());
            assertFalse(printed().contains("[EgamePay] pay"));
        } finally {
            CommonBaseSdk.sActivity = gameActivity;
            // The game activity is put back and the carrier is initialised again, so later tests
            // do not keep the empty-assets setup.
            new CommonCTCC().SDKInit("");
        }
    }
}
