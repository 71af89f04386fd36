package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import server.StandInServer;

import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LikeLifeTest extends AppTestBase {

    /** The list row that shows this text. */
    static View row(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Posters 2001 to 2011, each with an event in city 9 and followed by 1002: a full page and one more. */
    static void elevenPostersInCity9() {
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
        int port = server.port();
        server.stop();
        try {
            step.run();
            DetailPagesTest.settleOld();
        } finally {
            server = StandInServer.start(port);
        }
    }

    @Test
    public void aFailedLoadMoreStopsAndTheSamePageComesNext() {
        elevenPostersInCity9();
        final LikeLife a = Robolectric.buildActivity(LikeLife.class, new Intent().putExtra("city_id", "9")).setup().get();
        final ListView list = a.findViewById(R.id.mListView);
        waitFor("page one", () -> rows(list) == 10);
        withServerDown(a::onLoadMore);
        assertSame(a.findViewById(R.id.empty_view), list.getEmptyView());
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
        assertNull(withText(a.getWindow().getDecorView(), "新店主"));

        TextView follow = row(a, "老会员").findViewById(R.id.follow);
        assertEquals(R.mipmap.follow2, MasterPageTest.art(follow));
        follow.performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertTrue(MasterPageTest.follows(1002, 1003));
        follow = row(a, "老会员").findViewById(R.id.follow);
        assertEquals(R.mipmap.follow2w, MasterPageTest.art(follow));
        follow.performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertFalse(MasterPageTest.follows(1002, 1003));
        assertEquals(R.mipmap.follow2, MasterPageTest.art(row(a, "老会员").findViewById(R.id.follow)));
    }
}
