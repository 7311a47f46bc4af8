/*
 * Checks the splash activity and the application hooks. Config values must reach the ad SDK, the
 * splash must move on to GameActivity, and every way of showing no splash ad must still reach the
 * game.
 */
package cn.norrovia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.duoku.alone.ssp.DuoKuAdSDK;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonValue;
import com.game.engine.GameActivity;
import com.game.engine.GameTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** N7 the splash and its splash ad, N8 the application hooks. */
public class ULSplashActivityTest extends GameTestBase {

    @Test
    public void applicationHooksGetTheConfigValues() {
        // These values are checked before any activity is launched, so they must already be set at
        // application start.
        assertEquals("5100001", TTAdSdk.getConfig().getAppId());
        assertEquals("UL Game", TTAdSdk.getConfig().getAppName());
        assertNotNull(launch());
        // Both the success record and the totalAdvRequest record carry slot g_splash and advId
        // 1001; the second one is matched up to the end of its line.
        assertTrue(printed().contains("[ULAccountTask] 3,ULBaiduAdv,splash,success,,g_splash,1001"));
        assertTrue(printed().contains("[ULAccountTask] 3,,splash,totalAdvRequest,,g_splash,1001,,,\n"));
    }

    @Test
    public void splashEndsOnlyWhenBothCloseAndResumeWereSeen() {
        // The splash is created and started but not resumed, so it must not finish yet, even after
        // pending work has run.
        ActivityController<ULSplashActivity> splash = Robolectric.buildActivity(ULSplashActivity.class).create().start();
        idle();
        assertFalse(splash.get().isFinishing());
        // It finishes and starts GameActivity only after resume.
        splash.resume();
        idle();
        assertTrue(splash.get().isFinishing());
        assertEquals(GameActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        splash.pause().stop().destroy();
    }

    @Test
    public void splashWithoutASplashAdvIdGoesToTheGame() {
        // A null id and the ids 1999 and 1003 must each lead to the game. Each launch is torn down
        // before the next one.
        for (JsonValue advId : new JsonValue[]{Json.NULL, Json.value("1999"), Json.value("1003")}) {
            setConfig("s_splash_advId", advId);
            assertNotNull(launch());
            game.pause().stop().destroy();
        }
        // None of the three launches made a branch ad request.
        assertFalse(printed().contains("branchAdvRequest"));
    }

    @Test
    public void splashWithNoProviderLeftGoesToTheGame() {
        // Seat id "0" leaves no provider, and the failure is recorded with error code 1001.
        setConfig("s_sdk_adv_baidu_splashid", Json.value("0"));
        assertNotNull(launch());
        assertTrue(printed().contains("splash,failed,error code:1001"));
    }

    @Test
    public void splashWhoseInitFailedGoesToTheGame() {
        // The init code is restored in finally, so a failed assert cannot leak it into later
        // tests.
        DuoKuAdSDK.setInitCodeForTest(-2);
        try {
            assertNotNull(launch());
        } finally {
            DuoKuAdSDK.setInitCodeForTest(0);
        }
        assertTrue(printed().contains("splash,failed,adv init failed"));
    }
}
