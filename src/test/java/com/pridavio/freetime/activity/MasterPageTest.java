/*
 * Tests MasterPage, a user's profile page, and supplies helpers used by other tests. signInOld
 * writes the "user_id" prefs the app reads for the signed-in user, and serverGet queries the test
 * server directly over OkHttp. follows checks the server's follow list, and art reads which
 * drawable resource a view's background came from. The first test checks the header, tab counts,
 * both tabs' lists and toggling follow. The second builds the page from a saved state and checks
 * that refreshes while offline stop and leave the empty text shown.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MasterPageTest extends AppTestBase {

    /** Signed in as the old Login leaves it: prefs "user_id" with the user's id, photo and name. */
    static void signInOld(int userId, String photo, String name) {
        // commit writes synchronously, so an activity built right after already reads this user.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_id", Context.MODE_PRIVATE).edit()
                .putInt("userid", userId).putString("user_photo", photo).putString("user_name", name).commit();
    }

    /** What the stand-in answers to a GET, as anyone outside the app asks it. */
    static JsonObject serverGet(String pathAndQuery) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + pathAndQuery).build();
        // try-with-resources closes the response; body().string() reads the whole body before that
        // happens.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    static boolean follows(int uid, int oid) throws Exception {
        // Searches the raw JSON of page one of uid's follow list for the id followed by a comma,
        // so 1003 does not match 10030; only the first ten follows are seen.
        return serverGet("/follow/list/?uid=" + uid + "&page=1&offset=10").toString().contains("\"id\":" + oid + ",");
    }

    static int art(TextView v) {
        // Robolectric's shadow records the resource id a drawable was created from, which tells
        // the follow2 and follow2w backgrounds apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheUserFollowsAndUnfollowsThemAndItsTabsListTheirEvents() throws Exception {
        signInOld(1002, "", "新店主");
        Intent intent = new Intent().putExtra("uid", 1003).putExtra("name", "老会员").putExtra("sign", "")
                .putExtra("head_photo", "http://127.0.0.1:" + server.port() + "/img/avatar_1003.jpg");
        final Activity a = Robolectric.buildActivity(MasterPage.class, intent).setup().get();
        DetailPagesTest.settleOld();
        idleFor(500);
        assertEquals("老会员", ((TextView) a.findViewById(R.id.username_tv)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.fans_tv)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.toolbar_tab);
        // Each tab title carries its item count from the server: three products and one article
        // for user 1003.
        assertEquals("产品服务(3)", tabs.getTabAt(0).getText().toString());
        assertEquals("内容(1)", tabs.getTabAt(1).getText().toString());
        waitFor("the events tab", () -> CollectionActivityTest.withText(a.getWindow().getDecorView(), "周末陶艺体验") != null);
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleFor(500);
        waitFor("the articles tab", () -> CollectionActivityTest.withText(a.getWindow().getDecorView(), "花店的选址笔记") != null);

        TextView care = a.findViewById(R.id.care_tv);
        assertEquals(R.mipmap.follow2, art(care));
        // Each tap sends the change and swaps the background; settleOld lets the request land
        // before the server is asked.
        care.performClick();
        DetailPagesTest.settleOld();
        assertTrue(follows(1002, 1003));
        assertEquals(R.mipmap.follow2w, art(care));
        care.performClick();
        DetailPagesTest.settleOld();
        assertFalse(follows(1002, 1003));
        assertEquals(R.mipmap.follow2, art(care));
    }

    @Test
    public void restoredItBuildsItsTabsOnceAndOfflineARefreshEndsWithTheEmptyTextShown() throws Exception {
        Intent intent = new Intent().putExtra("uid", 1003).putExtra("name", "老会员").putExtra("sign", "");
        // Passing an empty Bundle to setup runs the restore path; exactly two tabs afterwards
        // shows the tabs are not added twice.
        final Activity a = Robolectric.buildActivity(MasterPage.class, intent).setup(new Bundle()).get();
        DetailPagesTest.settleOld();
        idleFor(500);
        assertEquals(2, ((TabLayout) a.findViewById(R.id.toolbar_tab)).getTabCount());
        ViewPager vp = a.findViewById(R.id.view_pager);
        vp.setCurrentItem(1);
        idleFor(500);
        waitFor("both tabs", () -> CollectionActivityTest.withText(a.getWindow().getDecorView(), "周末陶艺体验") != null
                && CollectionActivityTest.withText(a.getWindow().getDecorView(), "花店的选址笔记") != null);

        // Clearing the active network makes the app treat the refreshes below as offline.
        shadowOf((ConnectivityManager) a.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // SwipeRefreshLayout keeps its listener in the private mListener field with no getter, so
        // reflection fetches it to call onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout[] swipes = new SwipeRefreshLayout[2];
        for (int i = 0; i < 2; i++) {
            // instantiateItem gives back the fragment the pager already holds for position i, so
            // its own swipe layout is the one refreshed.
            swipes[i] = ((Fragment) vp.getAdapter().instantiateItem(vp, i)).getView().findViewById(R.id.swipeLayout);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipes[i])).onRefresh();
        }
        // After the wait, neither layout may still be refreshing, and the first tab's empty text
        // must use the expected colour.
        idleFor(1500);
        assertFalse(swipes[0].isRefreshing());
        assertFalse(swipes[1].isRefreshing());
        TextView empty = swipes[0].findViewById(R.id.nodata_tv);
        assertEquals(0xFF999999, empty.getCurrentTextColor());
    }
}
