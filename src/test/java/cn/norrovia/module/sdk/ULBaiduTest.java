/*
 * Covers Baidu pay, channel info, exit, pause, lifecycle forwarding and account records. Tests use
 * game commands or events on the singleton dispatcher and read the Lua replies and printed lines.
 * DKPlatform's pay status is set per test and reset after each one.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.events.ULEventDispatcher;

import com.duoku.platform.single.DKPlatform;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.game.engine.GameTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** N1 Baidu pay, N2 channel info, N3 exit, N4 pause, N5 lifecycle, N11 account records. */
public class ULBaiduTest extends GameTestBase {

    /**
     * data is inserted as raw JSON text.
     */
    private static String command(String cmd, String data) {
        return "{\"cmd\":\"" + cmd + "\",\"data\":" + data + "}";
    }

    /**
     * Counts the occurrences of text. Quoting makes characters such as [ match literally, and
     * limit -1 keeps a trailing empty part, so a match at the very end still counts.
     */
    private int count(String text) {
        return printed().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @After
    public void unpaid() {
        // Each test starts from a failed pay status unless it sets its own.
        DKPlatform.setPayStatusForTest(DKPlatform.PAY_FAILED);
    }

    @Test
    public void payCommandGoesToBaiduAndTheResultToTheGame() {
        startGame();
        // With status 3010 the game must get code 1 with the payId. Exactly one request record and
        // one success record at price 6.0 must be printed.
        DKPlatform.setPayStatusForTest(3010);
        NorroViaManager.onGameCommand(command("/c/openPay", "{\"payId\":\"1\"}"));
        assertEquals(Json.parse("{\"code\":1,\"payData\":{\"payId\":\"1\"}}"), lastLua("/c/openPay"));
        // The props id, price and title printed are those configured for payId 1.
        assertTrue(printed().contains("propsId=bd_001 price=6 title=60钻石 thirdPay=qpfangshua"));
        assertEquals(1, count("[ULAccountTask] 2,,,,requestPay"));
        assertEquals(1, count("[ULAccountTask] 2,ULBaidu,,6.0,success"));
    }

    @Test
    public void payStatusCodesAndTheirRecords() {
        startGame();
        // Each row pairs a status with the code the game must get: 3012 and 4000 give 0 and are
        // recorded as cancel, while 3011 gives -1 and is recorded as failed.
        int[][] statusToCode = {{3012, 0}, {3011, -1}, {4000, 0}};
        String[] records = {"cancel", "failed", "cancel"};
        for (int i = 0; i < statusToCode.length; i++) {
            DKPlatform.setPayStatusForTest(statusToCode[i][0]);
            // Sent as an event rather than a command, with payId 2 at price 0.5.
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowChannelPay", Json.parse("{\"payId\":\"2\"}"));
            assertEquals(statusToCode[i][1], lastLua("/c/openPay").get("code").asInt());
            assertTrue(printed().contains("[ULAccountTask] 2,ULBaidu,,0.5," + records[i]));
        }
        assertTrue(printed().contains("propsId=bd_002 price=0.5 "));
    }

    @Test
    public void stopDispatchKeepsThePayResultFromTheGame() {
        startGame();
        // With isStopDispatch the failed pay is still recorded, but no /c/openPay reply is sent.
        ULEventDispatcher.getInstance().dispatchEventWith("eventOpenBaiduPay",
                Json.parse("{\"payId\":\"1\",\"isStopDispatch\":true}"));
        assertTrue(printed().contains("[ULAccountTask] 2,ULBaidu,,6.0,failed"));
        assertNull(lastLua("/c/openPay"));
    }

    @Test
    public void channelInfoSetsThirdExitAndLaysBaiduPayInfoOverUls() {
        // Baidu's pay info for id 1 is laid over the existing pay info. Entry 1 gets payCode
        // bd_001, while entry 2 keeps its payPolicy "2".
        setConfig("s_sdk_pay_baidu_pay_info", Json.parse("{\"1\":{\"price\":600,\"payCode\":\"bd_001\"}}"));
        startGame();
        NorroViaManager.onGameCommand(command("/c/channelInfo", "{}"));
        JsonObject info = lastLua("/c/channelInfo");
        assertTrue(info.get("isThirdExit").asBoolean());
        JsonObject payInfo = info.get("payInfo").asObject();
        assertEquals("bd_001", payInfo.get("1").asObject().get("payCode").asString());
        assertEquals("2", payInfo.get("2").asObject().get("payPolicy").asString());
    }

    @Test
    public void withAnEmptyBaiduPayInfoPayPolicyTwoIsLeftOutOfBaiduPay() {
        setConfig("s_sdk_pay_baidu_pay_info", new JsonObject());
        startGame();
        NorroViaManager.onGameCommand(command("/c/openPay", "{\"payId\":\"2\"}"));
        // With empty Baidu pay info, payId 2 is printed with an empty props id and title at price
        // 0.1, while payId 1 still has its title but an empty props id.
        assertTrue(printed().contains("propsId= price=0.1 title= "));
        NorroViaManager.onGameCommand(command("/c/openPay", "{\"payId\":\"1\"}"));
        assertTrue(printed().contains("propsId= price=6 title=60钻石 "));
    }

    @Test
    public void exitCommandConfirmedTellsTheGameAndEndsIt() {
        startGame();
        NorroViaManager.onGameCommand(command("/c/exitGame", "{}"));
        idle();
        assertEquals("百度: 确定退出游戏?", dialogMessage());
        // Confirming sends code 1, finishes the activity and counts exactly one exit.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Json.parse("{\"code\":1}"), lastLua("/c/exitGame"));
        assertTrue(game.get().isFinishing());
        assertEquals(1, exits);
    }

    @Test
    public void pauseCommandReachesBaiduAsAnEventOnceAfterASecondGameActivity() {
        startGame();
        // The first game activity is destroyed before a second one starts; the pause command must
        // then show exactly one dialog.
        game.pause().stop().destroy();
        startGame();
        NorroViaManager.onGameCommand(command("/c/gamePause", "{}"));
        idle();
        assertEquals("百度: 游戏暂停", dialogMessage());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void lifecycleReachesBaiduStatisticsInBothGenerations() {
        startGame();
        // Each lifecycle step is printed twice. The resume count of 4 includes the resume from
        // starting the game.
        game.pause();
        assertEquals(2, count("[DKPlatform] statistics pause"));
        game.resume();
        assertEquals(4, count("[DKPlatform] statistics resume"));
        game.pause().stop().destroy();
        assertEquals(2, count("[DKPlatform] suspension service stopped"));
    }

    @Test
    public void eachAccountEventAndPostIsOneRecord() {
        startGame();
        // An event and a direct post must each print exactly one line, and the event must find a
        // listener.
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", new String[]{"1", "a", "b"});
        ULAccountTask.postData(new String[]{"2", "c"});
        assertEquals(1, count("[ULAccountTask] 1,a,b\n"));
        assertEquals(1, count("[ULAccountTask] 2,c\n"));
        assertFalse(printed().contains("no module takes"));
    }
}
