/*
 * Robolectric tests for the comment list screen, which each start with an event id in the intent.
 * Each test waits for the screen's HTTP traffic with DetailPagesTest.settleOld and then reads rows
 * back through the ListView's adapter. The tests cover the first page of an event with three
 * comments and paging once a first page is full. They also cover the retry offer shown when the
 * server refuses the event.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommmentActivityTest extends DetailTestSupport {

    /** What the list shows in the row of the given comment. */
    private static String row(ListView list, int comment, int id) {
        // Offsets by the header count so that comment index 0 is the first data row, and passes a
        // null convertView so each call inflates a fresh row.
        View v = list.getAdapter().getView(list.getHeaderViewsCount() + comment, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheEventsCommentsNewestFirst() {
        CommmentActivity a = Robolectric.buildActivity(CommmentActivity.class, new Intent().putExtra("eventId", 3101)).setup().get();
        DetailPagesTest.settleOld();
        ListView list = (ListView) a.findViewById(R.id.commment_lv);
        // The adapter seen through the ListView includes header and footer views, so both are
        // subtracted to count only comments.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Row 0 is the newest comment and row 2 the oldest, which carries the user name and the
        // date.
        assertEquals("带孩子去的，下次还来。", row(list, 0, R.id.commmentContent_tv));
        assertEquals("老会员", row(list, 2, R.id.commmentnameAndTime_tv));
        assertEquals("2018-06-02", row(list, 2, R.id.time_tv));
    }

    @Test
    public void aSecondPageLoadsAfterAFullFirstOne() {
        List<JsonObject> comments = DetailPagesTest.store("eventComments");
        // Eleven comments are added to the server's store for event 3102, so the first page fills
        // with 10 and exactly one is left for a second page.
        for (int i = 1; i <= 11; i++) {
            comments.add(JsonParser.parseString("{\"event_id\": 3102, \"user_id\": 1001, \"content\": \"第" + i + "条\", \"create_time\": \"2018-07-01 10:00:00\"}").getAsJsonObject());
        }
        CommmentActivity a = Robolectric.buildActivity(CommmentActivity.class, new Intent().putExtra("eventId", 3102)).setup().get();
        DetailPagesTest.settleOld();
        ListView list = (ListView) a.findViewById(R.id.commment_lv);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Paging is triggered by calling onLoadMore directly, and settleOld then waits for that
        // second request.
        a.onLoadMore();
        DetailPagesTest.settleOld();
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The eleventh row, index 10, is the first comment added.
        assertEquals("第1条", row(list, 10, R.id.commmentContent_tv));
    }

    @Test
    public void aRefusedLoadOffersARetry() {
        // Event 3999 is not in the server's data, so the load is refused; the empty layout must
        // show and its text must take a click to retry.
        CommmentActivity a = Robolectric.buildActivity(CommmentActivity.class, new Intent().putExtra("eventId", 3999)).setup().get();
        DetailPagesTest.settleOld();
        assertTrue(a.findViewById(R.id.nodata_tv).hasOnClickListeners());
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata_layout).getVisibility());
    }
}
