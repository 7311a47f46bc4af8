/*
 * Plays the game start once, as the app would. It launches through the splash into the game
 * activity. Then it drives pay, ads, pause and exit, first through CommonChannel's static calls
 * and then as JSON commands through NorroViaManager, pressing a button on each dialog. Every
 * result shows as a printed line. The last line tells whether the activity is finishing and how
 * many process exits the base caught.
 */
package com.game.engine;

import android.content.DialogInterface;

import cn.norrovia.base.NorroViaManager;

import com.eclipsesource.json.JsonObject;
import com.mirolia.ul.CommonChannel;

import org.junit.Test;

/**
 * The README's start: the app launched from its launcher under Robolectric, through the splash
 * into the game; then the game's part, played once. Every answer for the scripts is a "[Lua]" line.
 */
public class StartExample extends GameTestBase {

    private void showScreen() {
        // Runs the main looper first, so a dialog posted to it is showing before its message is
        // read.
        idle();
        System.out.println("[screen] dialog: " + dialogMessage());
    }

    @Test
    public void play() {
        System.out.println("[screen] " + launch().getClass().getSimpleName() + " after the splash");
        JsonObject order = JsonObject.readFrom("{\"payInfo\":{\"payId\":1},\"userInfo\":{}}");
        CommonChannel.showThirdPay(order);
        CommonChannel.payStrategy(order);
        CommonChannel.openAdv(JsonObject.readFrom("{\"type\":\"interstitial\",\"userData\":\"level1\"}"));
        CommonChannel.showGamePause();
        showScreen();
        click(DialogInterface.BUTTON_POSITIVE);
        CommonChannel.showUlExit();
        showScreen();
        // The negative button leaves the game running, so the command part below still has a live
        // activity.
        click(DialogInterface.BUTTON_NEGATIVE);

        NorroViaManager.onGameCommand("{\"cmd\":\"/c/openPay\",\"data\":{\"payId\":\"2\"}}");
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/channelInfo\",\"data\":{}}");
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/showAdv\",\"data\":{\"advId\":\"1003\",\"userData\":\"reward\"}}");
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/gamePause\",\"data\":{}}");
        showScreen();
        click(DialogInterface.BUTTON_POSITIVE);
        NorroViaManager.onGameCommand("{\"cmd\":\"/c/exitGame\",\"data\":{}}");
        showScreen();
        click(DialogInterface.BUTTON_POSITIVE);
        System.out.println("[screen] game finishing: " + game.get().isFinishing() + ", process exit asked: " + exits);
    }
}
