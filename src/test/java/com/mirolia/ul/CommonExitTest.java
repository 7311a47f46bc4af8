/*
 * Checks each exit and pause dialog. A test opens a dialog through CommonChannel, a carrier class
 * or the third SDK, and reads its message. It then clicks a button and checks the gameExit line
 * for the Lua bridge and the exit count kept by GameTestBase. A confirm that ends the process
 * shows as exits equal to 1, because the exit attempt becomes an exception that click catches.
 */
package com.mirolia.ul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.game.engine.GameTestBase;

import org.junit.Test;

/** M5 channel exit, M6 UL exit dialog, M7 pause, M12 carrier extras, M13 third channel exit. */
public class CommonExitTest extends GameTestBase {

    @Test
    public void channelExitConfirmedTellsTheGameAndEndsIt() {
        setImsi("460031234567890");
        startGame();
        CommonChannel.showThirdExit();
        idle();
        assertEquals("百度: 确定退出游戏?", dialogMessage());
        click(DialogInterface.BUTTON_POSITIVE);
        // A confirmed channel exit sends both gameExit true and code 1.
        assertEquals(Json.parse("{\"gameExit\":true,\"code\":1}"), lastLua("gameExit"));
        assertTrue(game.get().isFinishing());
        assertEquals(1, exits);
    }

    @Test
    public void chinaMobileExitCancelResumesSoundAndConfirmEnds() {
        setConfig("sdkId", Json.value(CommonTool.YD_AND));
        setImsi("460001234567890");
        startGame();
        CommonChannel.showCmgcExit(true);
        idle();
        assertEquals("中国移动: 确定退出游戏?", dialogMessage());
        click(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling resumes sound once and sends no gameExit at all.
        assertEquals(1, lua("resumeSound").size());
        assertNull(lastLua("gameExit"));
        CommonChannel.showCmgcExit(true);
        idle();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, lastLua("gameExit").get("code").asInt());
        assertEquals(1, exits);
    }

    @Test
    public void ulExitBackSendsCodeZeroAndExitEnds() {
        startGame();
        CommonChannel.showUlExit();
        idle();
        assertEquals("是否退出", dialogMessage());
        click(DialogInterface.BUTTON_NEGATIVE);
        // Unlike the cancel above, this dialog's negative button does send a gameExit: code 0 and
        // nothing else.
        assertEquals(Json.parse("{\"code\":0}"), lastLua("gameExit"));
        assertEquals(0, exits);
        CommonChannel.showUlExit();
        idle();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, lastLua("gameExit").get("code").asInt());
        assertEquals(1, exits);
    }

    @Test
    public void pauseShowsTheBaiduPauseDialog() {
        startGame();
        CommonChannel.showGamePause();
        idle();
        assertEquals("百度: 游戏暂停", dialogMessage());
    }

    @Test
    public void carrierExtras() {
        setImsi("460031234567890");
        startGame();
        CommonBaseSdk.sBaseSDK.ResultChannelInfo();
        assertEquals(Json.parse("{\"isThirdExit\":true,\"isThirdPay\":true,\"chn\":\"ctcc\"}"), lastLua("resultChannelInfo"));
        assertEquals("OK", CommonBaseSdk.sBaseSDK.OpenMemberCenter(null));
        // Answers "true" and starts an activity for a browser, which shows up as the activity's
        // next started intent.
        assertEquals("true", CommonCTCC.V2_openMoreGame(null));
        Intent browser = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("http://play.cn/", browser.getDataString());
        CommonCTCC.V2_exitGame(new JsonObject());
        idle();
        assertEquals("爱游戏: 确定退出游戏?", dialogMessage());
        click(DialogInterface.BUTTON_POSITIVE);
        // This exit reports gameExit true with no code field, unlike the channel exit.
        assertEquals(Json.parse("{\"gameExit\":true}"), lastLua("gameExit"));
        assertEquals(1, exits);
    }

    @Test
    public void thirdGameExitOpensTheBaiduExit() {
        startGame();
        // A null argument is accepted and still opens the DKPlatform exit dialog.
        CommonBaseThirdSdk.thirdGameExit(null);
        idle();
        assertEquals("百度: 确定退出游戏?", dialogMessage());
    }
}
