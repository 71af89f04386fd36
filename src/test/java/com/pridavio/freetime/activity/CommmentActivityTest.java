package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class CommmentActivityTest extends DetailTestSupport {

    /** What the list shows in the row of the given comment. */
    private static String row(ListView list, int comment, int id) {
        View v = list.getAdapter().getView(list.getHeaderViewsCount() + comment, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheEventsCommentsNewestFirst() {
        CommmentActivity a = Robolectric.buildActivity(CommmentActivity.class, new Intent().putExtra("eventId", 3101)).setup().get();
        DetailPagesTest.settleOld();
        ListView list = (ListView) a.findViewById(R.id.commment_lv);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("带孩子去的，下次还来。", row(list, 0, R.id.commmentContent_tv));
        assertEquals("老会员", row(list, 2, R.id.commmentnameAndTime_tv));
        assertEquals("2018-06-02", row(list, 2, R.id.time_tv));
    }
}
