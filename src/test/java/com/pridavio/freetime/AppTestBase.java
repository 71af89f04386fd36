package com.pridavio.freetime;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvenor.sheep.common.application.DefaultActivityManager;
import com.pridavio.freetime.util.Utils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in on a localhost port, and helps wait for its
 * answers, which okhttp delivers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // One port for the whole run: the old screens' ApiUrl reads the address once, as its class loads.
        String url = System.getProperty("freetime.server");
        server = StandInServer.start(url == null ? 0 : Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        System.setProperty("freetime.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app keeps its progress dialog in a static field; one left open would outlive this test's window. */
    @After
    public void closeProgressDialog() {
        Utils.dismissProcessDialog();
    }

    /** The app's activity manager is static too; it would keep every test's activities. */
    @After
    public void forgetActivities() {
        ((DefaultActivityManager) AppContext.getActivityManager()).clear();
    }

    /** Runs the main looper, its clock going on with the real one, until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run on, firing the delayed posts. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(final Activity from) {
        waitFor("an activity started from " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }
}
