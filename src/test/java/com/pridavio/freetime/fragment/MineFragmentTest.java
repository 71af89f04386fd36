/*
 * Tests the Mine tab of MainActivity and the activity manager kept in AppContext. For a logged-in
 * user the like counts are polled into place, then each entry is tapped and the started intent's
 * class and extras are checked. When logged out, the counts read 0 and the entries lead to
 * NewLoginActivity. Two tests drive the activity manager: one presses back twice through a
 * replacement whose exitApp only finishes screens, and one shows that finishActivity closes and
 * forgets the current screen. The last seeds Glide's disk cache folder with a 2048-byte file and
 * checks that clearing the cache reports 2.00KB and deletes the file.
 */
package com.pridavio.freetime.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvenor.sheep.common.application.DefaultActivityManager;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.AboutUsActivity;
import com.pridavio.freetime.activity.CollectionActivity;
import com.pridavio.freetime.activity.FeedBackActivity;
import com.pridavio.freetime.activity.ListActivity;
import com.pridavio.freetime.activity.MainActivity;
import com.pridavio.freetime.activity.NewLoginActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static com.pridavio.freetime.activity.CollectionActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MineFragmentTest extends AppTestBase {

    /** The main screen on its Mine tab. */
    private static MainActivity mine() {
        // No login happens here, so callers that need a user log in before calling; the idles let
        // the main screen start and the tab switch take effect.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        main.findViewById(R.id.ll_my).performClick();
        idleFor(500);
        return main;
    }

    /**
     * Polls until the TextView with id reads exactly text; putting the resource entry name in the
     * label makes a timeout say which view it was.
     */
    private static void waitText(final Activity a, final int id, final String text) {
        waitFor(text + " in " + a.getResources().getResourceEntryName(id), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    /**
     * Clicks the view and returns the screen the click started, as nextStarted reports it for
     * main.
     */
    private static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return nextStarted(main);
    }

    @Test
    public void countsShowWhatWasLikedAndEachEntryOpensItsScreen() {
        login("13800000001");
        MainActivity main = mine();
        // The counts arrive from the server after the tab shows, so they are polled rather than
        // read once.
        waitText(main, R.id.shop_num, "1");
        waitText(main, R.id.class_num, "1");
        waitText(main, R.id.case_num, "2");

        Intent shops = tap(main, R.id.ll_shop);
        assertEquals(CollectionActivity.class.getName(), shops.getComponent().getClassName());
        // One collection activity serves all three entries, and its type extra is 0 for shops, 1
        // for courses and 2 for cases.
        assertEquals(0, shops.getIntExtra("type", -1));
        Intent courses = tap(main, R.id.ll_course);
        assertEquals(CollectionActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals(1, courses.getIntExtra("type", -1));
        Intent cases = tap(main, R.id.ll_case);
        assertEquals(CollectionActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals(2, cases.getIntExtra("type", -1));

        assertEquals(FeedBackActivity.class.getName(), tap(main, R.id.ll_feedback).getComponent().getClassName());
        Intent about = tap(main, R.id.ll_about_us);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("1", about.getStringExtra("action"));
        Intent box = tap(main, R.id.fl_msg);
        assertEquals(ListActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("offical_msg", box.getStringExtra("action"));
    }

    @Test
    public void backTwiceFinishesTheOpenScreens() throws Exception {
        // the app's exit, but without ending the test's process after finishing the screens
        Field manager = AppContext.class.getDeclaredField("mActivityManager");
        // mActivityManager is private and static, so it is reached through reflection, with null
        // as the target object.
        manager.setAccessible(true);
        manager.set(null, new DefaultActivityManager() {
            @Override
            public void exitApp(Context context) {
                finishAllActivity();
            }
        });
        MainActivity main = mine();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, tap(main, R.id.ll_about_us)).setup().get();
        // A feedback screen is created and destroyed, so the about screen must be current again,
        // which shows that a destroyed screen no longer counts as current.
        Robolectric.buildActivity(FeedBackActivity.class).setup().destroy();
        assertSame(about, AppContext.getActivityManager().currentActivity());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // It is the second back press that exits; idleFor(200) lets the finishing run before the
        // checks.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idleFor(200);
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
        // Puts null back in the static so the replacement manager does not carry over into later
        // tests.
        manager.set(null, null);
    }

    @Test
    public void finishingTheCurrentScreenClosesItAndForgetsIt() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Called with no argument, finishActivity acts on the current screen, which here is the
        // feedback screen just built.
        AppContext.getActivityManager().finishActivity();
        assertTrue(feedback.isFinishing());
        assertFalse(((DefaultActivityManager) AppContext.getActivityManager()).contains(feedback));
    }

    @Test
    public void loggedOutTheCountsAreZeroAndTheEntriesAskForLogin() {
        MainActivity main = mine();
        // Waiting for the login label first gives the tab time to fill its fields before the 0 is
        // read.
        waitText(main, R.id.user_name, "登录");
        assertEquals("0", ((TextView) main.findViewById(R.id.shop_num)).getText().toString());
        assertEquals(NewLoginActivity.class.getName(), tap(main, R.id.ll_shop).getComponent().getClassName());
        // The feedback entry also needs a login.
        assertEquals(NewLoginActivity.class.getName(), tap(main, R.id.ll_feedback).getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesGlidesDiskCache() throws Exception {
        // Glide keeps itself and its disk cache in statics, which outlive each test's cache dir
        for (Class<?> c : new Class<?>[]{Glide.class, DiskLruCacheWrapper.class}) {
            // Nulling glide and wrapper makes Glide build both again on first use, over this
            // test's cache folder.
            Field f = c.getDeclaredField(c == Glide.class ? "glide" : "wrapper");
            f.setAccessible(true);
            f.set(null, null);
        }
        // image_manager_disk_cache is the folder name Glide's default internal disk cache uses.
        File dir = new File(RuntimeEnvironment.application.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        final File cached = new File(dir, "picture.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes are 2 × 1024 bytes, which the tab shows as 2.00KB.
            out.write(new byte[2048]);
        }
        MainActivity main = mine();
        assertEquals("2.00KB", ((TextView) main.findViewById(R.id.tv_cash)).getText().toString());

        main.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("已清除缓存2.00KB", ShadowToast.getTextOfLatestToast());
        // The size label is emptied at once, while the file may be deleted later, so the file is
        // polled.
        assertEquals("", ((TextView) main.findViewById(R.id.tv_cash)).getText().toString());
        waitFor("the cached picture gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !cached.exists();
            }
        });
        assertFalse(cached.exists());
    }
}
