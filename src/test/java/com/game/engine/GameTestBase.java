package com.game.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULSplashActivity;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mirolia.adv.CommonBaseAdv;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host around the tests: captures what is printed (the Lua bridge, the records, the
 * stand-ins), starts the game, clicks dialogs, turns the process exit into a counted exception,
 * and puts back the config values a test changed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Map<String, JsonValue> changedConfig = new HashMap<String, JsonValue>();
    private PrintStream originalOut;
    protected int exits = 0;
    protected ActivityController<GameActivity> game;

    /** Each test runs as a new process of the app would: the ad manager's singleton starts anew. */
    @Before
    public void hostUp() {
        // Statics can outlive one test in the same run, so the singleton is cleared before every
        // test.
        ReflectionHelpers.setStaticField(CommonBaseAdv.class, "_this", null);
        originalOut = System.out;
        // Output goes both to the capture buffer and to the real console.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Single bytes take the array path, so both targets get every byte.
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                printed.write(b, off, len);
                originalOut.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
        // Allows every check except exit, which becomes a counted SecurityException, so a
        // System.exit call cannot end the JVM running the tests. On Java 18 and later, this call
        // needs java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits++;
                // The exception unwinds through the code that asked for the exit. click() catches
                // it.
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void hostDown() {
        // A test may already have destroyed the activity itself.
        if (game != null && !game.get().isDestroyed()) {
            try {
                game.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the activity was only part way through its lifecycle
            }
        }
        // Runs the tasks posted during teardown while output is still captured and exit is still
        // trapped, which is why this comes before the two restores.
        idle();
        System.setSecurityManager(null);
        System.setOut(originalOut);
        // A null value means the key was absent before the test, so it is removed rather than set.
        for (Map.Entry<String, JsonValue> entry : changedConfig.entrySet()) {
            if (entry.getValue() == null) {
                ULConfig.getConfigJsonObject().remove(entry.getKey());
            } else {
                ULConfig.getConfigJsonObject().set(entry.getKey(), entry.getValue());
            }
        }
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Everything printed so far, after the main looper has run. */
    protected String printed() {
        idle();
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The messages the Lua bridge got for one command, as JSON. */
    protected List<JsonObject> lua(String cmd) {
        List<JsonObject> messages = new ArrayList<JsonObject>();
        // Each message must fit on one line. readFrom throws on text that is not JSON.
        for (String line : printed().split("\n")) {
            // The trailing space keeps "payResult" from also matching a longer command name. For
            // example, "[Lua] payResult {"code":1}" gives {"code":1}.
            if (line.startsWith("[Lua] " + cmd + " ")) {
                messages.add(JsonObject.readFrom(line.substring(("[Lua] " + cmd + " ").length())));
            }
        }
        return messages;
    }

    protected JsonObject lastLua(String cmd) {
        List<JsonObject> messages = lua(cmd);
        // Null when the command was never sent.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Changes a config value for this test only. */
    protected void setConfig(String key, JsonValue value) {
        JsonObject config = ULConfig.getConfigJsonObject();
        // Only the first value is kept, so several changes in one test still restore the value
        // from before the test.
        if (!changedConfig.containsKey(key)) {
            changedConfig.put(key, config.get(key));
        }
        config.set(key, value);
    }

    protected void setImsi(String imsi) {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setSubscriberId(imsi);
    }

    /** Starts the app as Android does: its launcher, the splash, then the activity that it hands over to. */
    protected GameActivity launch() {
        ActivityController<ULSplashActivity> splash = Robolectric.buildActivity(ULSplashActivity.class).setup();
        idle();
        // The game is built from the intent that the splash started, so it gets the same extras.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        // If the splash started nothing, there is no game to return.
        if (next == null) {
            return null;
        }
        game = Robolectric.buildActivity(GameActivity.class, next).setup();
        idle();
        return game.get();
    }

    protected GameActivity startGame() {
        // Built without an intent, so the splash is skipped.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return game.get();
    }

    /** Clicks a button of the dialog on top; a process exit it leads to is counted in exits. */
    protected void click(int which) {
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
            idle();
        } catch (SecurityException e) {
            // Idles anyway, so the tasks posted before the exit still run.
            idle();
        }
    }

    protected String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }
}
