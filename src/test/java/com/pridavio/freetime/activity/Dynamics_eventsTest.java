/*
 * Robolectric tests for Dynamics_events, a city's list of events. The first test opens city 1 and
 * checks which events appear. It then checks that a row's avatar starts MasterPage for that
 * event's poster and that tapping the row opens DetailPages on the same event. The second test
 * seeds eleven posters in city 9 and checks that a full first page of ten is followed by an
 * eleventh row. Both tests wait for background loads with waitFor before asserting.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class Dynamics_eventsTest extends AppTestBase {

    @Test
    public void listsTheCitysEventsOfFollowedUsersAndOpensThePosterAndTheEvent() throws Exception {
        final Activity a = Robolectric.buildActivity(Dynamics_events.class, new Intent().putExtra("city_id", "1")).setup().get();
        waitFor("the list", () -> withText(a.getWindow().getDecorView(), "周末陶艺体验") != null);
        assertTrue(withText(a.getWindow().getDecorView(), "¥168") != null);
        // 没人关注的 1001 的活动、别的城市的活动不在其中
        assertNull(withText(a.getWindow().getDecorView(), "木工小板凳"));
        assertNull(withText(a.getWindow().getDecorView(), "北京胡同陶艺课"));

        LikeLifeTest.row(a, "周末陶艺体验").findViewById(R.id.mHeadImg).performClick();
        Intent master = nextStarted(a);
        assertEquals(MasterPage.class.getName(), master.getComponent().getClassName());
        assertEquals(1003, master.getIntExtra("uid", 0));

        // 点活动：DetailPages 打开同一个活动
        View row = LikeLifeTest.row(a, "周末陶艺体验");
        // The row's parent is the ListView, so performItemClick goes through the list's own item
        // listener with the row's real position rather than a guessed index.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The detail screen is built only from the intent the list fired, so the address appearing
        // later proves that intent carries enough to load the event.
        final DetailPages detail = Robolectric.buildActivity(DetailPages.class, nextStarted(a)).setup().get();
        waitFor("the event", () -> "泥巴工作室".equals(((TextView) detail.findViewById(R.id.address_tv)).getText().toString()));
    }

    @Test
    public void aFullFirstPageLoadsTheNext() {
        LikeLifeTest.elevenPostersInCity9();
        Dynamics_events a = Robolectric.buildActivity(Dynamics_events.class, new Intent().putExtra("city_id", "9")).setup().get();
        final ListView list = a.findViewById(R.id.mListView);
        waitFor("page one", () -> LikeLifeTest.rows(list) == 10);
        // Ten rows is a full page, so onLoadMore asks for the next page, which holds only the
        // eleventh event. settleOld runs the pending request before the count is read.
        a.onLoadMore();
        DetailPagesTest.settleOld();
        assertEquals(11, LikeLifeTest.rows(list));
    }
}
