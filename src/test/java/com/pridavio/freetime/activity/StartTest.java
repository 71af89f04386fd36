/*
 * Drives the app's launch path under Robolectric with native graphics. The splash (InitActivity)
 * is built, and the test waits for Constants.SIGN_KEY to become non-empty and then for a further
 * 4000 ms before reading which screen the splash started. The first launch must reach the guide
 * pages, whose skip control leads on to MainActivity. A second launch in the same test must go to
 * MainActivity directly, whose first tab is polled for a known shop title. snap renders a window
 * into a PNG and showsText searches a view tree for an exact text; both are static, and showsText
 * is also used by MineFragmentDeviceTest.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.util.Constants;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Also the README's start: each screen it reaches is saved as a PNG under target/screens/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    /**
     * Draws the decor view at its current laid-out size, so the activity must already be set up: a
     * zero width or height would make createBitmap throw. The file is named name + ".png", so
     * reusing a name overwrites the earlier picture.
     */
    static void snap(Activity a, String name) {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists; that result is ignored, and a real
        // failure surfaces as the stream's IOException.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // Turns the checked IOException into an AssertionError so a failed write fails the
            // test.
            throw new AssertionError(e);
        }
    }

    /** Runs the splash until its sign arrives and its delay is over; returns what it started. */
    private Intent launch() {
        // Empties the sign first, so the wait below passes only once this launch has set a new
        // non-empty value, not one left over from an earlier launch.
        Constants.SIGN_KEY = "";
        final InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        snap(init, "1-init");
        waitFor("the sign", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Constants.SIGN_KEY != null && !Constants.SIGN_KEY.isEmpty();
            }
        });
        // The splash moves on only after its delay, so more time must pass after the sign arrives
        // before asking what it started.
        idleFor(4000);
        return nextStarted(init);
    }

    /**
     * Depth-first search that returns true as soon as a TextView's text equals text exactly; a
     * ViewGroup's children are searched in order, and any other view returns false. text must not
     * be null.
     */
    public static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void firstLaunchShowsGuideThenMainAndLaterLaunchesGoStraightToMain() {
        Intent first = launch();
        assertEquals(GuidePageActivity.class.getName(), first.getComponent().getClassName());
        // The first launch must be counted exactly once.
        assertEquals(1, SharePrefrenUtil.getCount());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, first).setup().get();
        snap(guide, "2-guide");
        // The skip control is looked up within the pager's own tree rather than from the activity
        // root.
        ViewGroup pager = guide.findViewById(com.pridavio.freetime.R.id.view_pager);
        View skip = pager.findViewById(com.pridavio.freetime.R.id.tv_to);
        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The same test launches again, so this launch depends on the state the first launch and
        // the guide left behind.
        Intent second = launch();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, second).setup().get();
        idleFor(1000);
        waitFor("the first tab's shops", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the whole window until the shop title served to the first tab appears; the
                // text must match exactly.
                return showsText(main.getWindow().getDecorView(), "20㎡的社区咖啡馆，三年回本");
            }
        });
        snap(main, "3-main");
    }

    @Test
    public void aTapOnTheSplashWithoutAnAdLeavesTheLaunchToItsTimer() {
        // No sign reset and no wait here: the tap on the splash view must not start anything of
        // its own, so the next started screen is still the guide.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        init.findViewById(com.pridavio.freetime.R.id.slape).performClick();
        assertEquals(GuidePageActivity.class.getName(), nextStarted(init).getComponent().getClassName());
    }

    @Test
    public void withoutTheSignTheSplashStillGoesOn() {
        // Points the app at a local port with nothing listening, so the sign request fails; the
        // finally puts the test server's port back for the tests that follow.
        System.setProperty("freetime.server", "http://127.0.0.1:1");
        try {
            ActivityController<InitActivity> c = Robolectric.buildActivity(InitActivity.class).setup();
            assertEquals(GuidePageActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
            assertEquals(1, SharePrefrenUtil.getCount());
        } finally {
            System.setProperty("freetime.server", "http://127.0.0.1:" + server.port());
        }
    }
}
