/*
 * Tests LikeLife, a city's list of posters, and the follow buttons of its list adapters. Also
 * holds helpers the other activity tests share. row finds a list row by its text, and rows counts
 * data rows without headers and footers. elevenPostersInCity9 seeds one more than a page of data,
 * and withServerDown runs a step while requests fail. followTapOnAReusedRow checks that a follow
 * tap changes only the view bound to the tapped item. The tests cover retrying a failed load more,
 * following and unfollowing a poster, and adapters rebinding reused views.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.Bean.IndexBean;
import com.pridavio.freetime.Bean.LikeBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.LikeAdapter;
import com.pridavio.freetime.adapter.UserListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import server.StandInServer;

import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LikeLifeTest extends AppTestBase {

    /** The list row that shows this text. */
    static View row(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Two followed users: row 0's view is reused for row 1, row 0 comes back in another view and
     * its follow is tapped; only that view changes. Returns the view that now shows row 1.
     */
    static View followTapOnAReusedRow(FrameLayout list, BaseAdapter adapter, IntConsumer change) {
        View first = adapter.getView(0, null, list);
        adapter.getView(1, first, list);                 // scrolled: row 0's view now shows row 1
        View back = adapter.getView(0, null, list);      // and row 0 comes back in another view
        // change(0) flips item 0 to not followed. back, now bound to row 0, must show follow2,
        // while first, bound to the still-followed row 1, must keep follow2w.
        change.accept(0);
        assertEquals(R.mipmap.follow2, MasterPageTest.art(back.findViewById(R.id.follow)));
        assertEquals(R.mipmap.follow2w, MasterPageTest.art(first.findViewById(R.id.follow)));
        return first;
    }

    static int rows(ListView list) {
        // The ListView's adapter count includes header and footer views, so both are subtracted;
        // eleven entries with one footer give 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Posters 2001 to 2011, each with an event in city 9 and followed by 1002: a full page and one more. */
    static void elevenPostersInCity9() {
        // Each poster is a deep copy of user 1003 and event 3101 with ids overwritten, so the
        // originals are left untouched. Event ids are the user id times ten, 20010 to 20110, all
        // in city 9, and each pair makes user 1002 follow that poster.
        Map<Integer, JsonObject> users = DetailPagesTest.store("users"), events = DetailPagesTest.store("events");
        List<int[]> follows = DetailPagesTest.store("follows");
        for (int id = 2001; id <= 2011; id++) {
            JsonObject u = users.get(1003).deepCopy(), ev = events.get(3101).deepCopy();
            u.addProperty("user_id", id);
            u.addProperty("name", "店主" + id);
            users.put(id, u);
            ev.addProperty("id", id * 10);
            ev.addProperty("user_id", id);
            ev.addProperty("city_id", 9);
            events.put(id * 10, ev);
            follows.add(new int[]{1002, id});
        }
    }

    /** Runs the step with the stand-in stopped, so its requests fail; then a fresh one serves the same port. */
    static void withServerDown(Runnable step) {
        // The port is saved so the restarted server listens where the app already sends requests.
        // settleOld runs inside the try, so the failing requests finish before the server returns.
        int port = server.port();
        server.stop();
        try {
            step.run();
            DetailPagesTest.settleOld();
        } finally {
            // The finally block restarts the server even if the step throws and stores the new
            // instance in the shared server field for the rest of the test.
            server = StandInServer.start(port);
        }
    }

    @Test
    public void aFailedLoadMoreStopsAndTheSamePageComesNext() {
        elevenPostersInCity9();
        final LikeLife a = Robolectric.buildActivity(LikeLife.class, new Intent().putExtra("city_id", "9")).setup().get();
        final ListView list = a.findViewById(R.id.mListView);
        waitFor("page one", () -> rows(list) == 10);
        // Page two fails while the server is down; the list must then show its empty view, and
        // that same page must be the one asked for next.
        withServerDown(a::onLoadMore);
        assertSame(a.findViewById(R.id.empty_view), list.getEmptyView());
        // The restarted server is seeded again so page two exists when it is retried.
        elevenPostersInCity9();
        a.onLoadMore();
        DetailPagesTest.settleOld();
        assertEquals(11, rows(list));
    }

    @Test
    public void listsTheCitysPostersAndFollowsAndUnfollowsOne() throws Exception {
        MasterPageTest.signInOld(1002, "", "新店主");
        final Activity a = Robolectric.buildActivity(LikeLife.class, new Intent().putExtra("city_id", "1")).setup().get();
        waitFor("the list", () -> withText(a.getWindow().getDecorView(), "老会员") != null);
        assertTrue(withText(a.getWindow().getDecorView(), "开一家自己的小店") != null);
        // The signed-in user 1002 must not appear in the list of posters.
        assertNull(withText(a.getWindow().getDecorView(), "新店主"));

        TextView follow = row(a, "老会员").findViewById(R.id.follow);
        // follow2 is the art for not following and follow2w for following, as the two taps below
        // confirm against the server.
        assertEquals(R.mipmap.follow2, MasterPageTest.art(follow));
        follow.performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertTrue(MasterPageTest.follows(1002, 1003));
        // The row is looked up again rather than reused, so the assertion reads whatever view the
        // list shows after the request.
        follow = row(a, "老会员").findViewById(R.id.follow);
        assertEquals(R.mipmap.follow2w, MasterPageTest.art(follow));
        follow.performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertFalse(MasterPageTest.follows(1002, 1003));
        assertEquals(R.mipmap.follow2, MasterPageTest.art(row(a, "老会员").findViewById(R.id.follow)));
    }

    @Test
    public void aFollowTapChangesItsOwnRowToTheNewState() {
        Activity a = CollectionActivityTest.plain();
        FrameLayout list = new FrameLayout(a);
        LikeAdapter likes = new LikeAdapter(a, CollectionActivityTest.items(LikeBean.ListBean[].class,
                "[{sign:'',head_photo:'',is_follow:true},{sign:'',head_photo:'',is_follow:true}]"), null);
        followTapOnAReusedRow(list, likes, likes::change);

        // the three-user list: a follow tap, then the row reused for a user without a photo
        UserListAdapter users = new UserListAdapter(a, CollectionActivityTest.items(IndexBean.DataBean.UserListBean[].class,
                "[{sign:'',head_photo:'http://127.0.0.1:1/a.jpg',is_follow:true},{sign:''}]"), null);
        View row = users.getView(0, null, list);
        users.change(0);
        assertEquals(R.mipmap.follow2, MasterPageTest.art(row.findViewById(R.id.care_tv)));
        // Rebinding row 0's view to row 1, which has no head_photo, must reset the avatar to
        // default_header rather than keep row 0's picture; a missing drawable counts as 0 and
        // fails.
        users.getView(1, row, list);
        Drawable avatar = ((ImageView) row.findViewById(R.id.avatar_ci)).getDrawable();
        assertEquals(R.mipmap.default_header, avatar == null ? 0 : shadowOf(avatar).getCreatedFromResId());
    }
}
