/*
 * Robolectric tests for the category screen DiyActivity, started with a title, a category id and a
 * city id. Its ViewPager holds one ActivityFragment per tab, and the first tab is the whole
 * category. tabList switches to a tab, waits for its loads and returns that fragment's list. Both
 * tests hold the server's single thread with a half-sent request, to order answers against the
 * screen's timers or lifecycle. The second test also toggles the shadow network connection to
 * check an offline pull-to-refresh.
 */
package com.pridavio.freetime.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.tablayoutFrgment.ActivityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiyActivityTest extends DetailTestSupport {

    /** The list of the tab's fragment, once it has loaded. */
    private static ListView tabList(DiyActivity a, int tab, Socket hold) throws IOException {
        ViewPager vp = (ViewPager) a.findViewById(R.id.data_vp);
        // Switches the ViewPager to the requested tab.
        vp.setCurrentItem(tab);
        // 500 ms covers the tab's 300 ms auto refresh, so that request has been sent before any
        // held connection is released.
        idleFor(500);
        // Closing the held socket frees the server's thread, so the queued requests are answered
        // only after the auto refresh has gone out.
        if (hold != null) hold.close();
        DetailPagesTest.settleOld();
        // instantiateItem returns the fragment the adapter already holds for that tab, whose view
        // is already laid out.
        ActivityFragment f = (ActivityFragment) vp.getAdapter().instantiateItem(vp, tab);
        return (ListView) f.getView().findViewById(R.id.mListview);
    }

    @Test
    public void theCategoryShowsItsTagsAndEachTabListsItsEventsInTheCity() throws Exception {
        DiyActivity a = Robolectric.buildActivity(DiyActivity.class,
                new Intent().putExtra("title", "手作").putExtra("id", 12).putExtra("city_id", 1)).setup().get();
        DetailPagesTest.settleOld();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.title_tl);
        // Three tabs: the whole category first and then the category's tags.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("木工", tabs.getTabAt(2).getText().toString());

        ListView all = tabList(a, 0, null);
        // Only footers are subtracted, because this list has none of the header rows the comment
        // list has.
        assertEquals(3, all.getAdapter().getCount() - all.getFooterViewsCount());
        assertTrue(shows(all, "周末陶艺体验"));
        assertTrue(shows(all, "¥168"));
        // An event the test expects to be absent from the list for city 1.
        assertFalse(shows(all, "北京胡同陶艺课"));

        // On a network slower than the tab's 300 ms auto refresh, that refresh goes out before the first load answers:
        // a half-sent request holds the stand-in's one thread meanwhile.
        Socket hold = new Socket("127.0.0.1", server.port());
        hold.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
        // The pause gives the server time to accept the connection and start reading the
        // unfinished request.
        Thread.sleep(100);
        ListView wood = tabList(a, 2, hold);
        assertEquals(1, wood.getAdapter().getCount() - wood.getFooterViewsCount());
        assertTrue(shows(wood, "木工小板凳"));
        // Row 0 is the first child of the list, and tapping it must open the detail page for event
        // 3103.
        wood.performItemClick(wood.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailPages.class.getName(), next.getComponent().getClassName());
        assertEquals(3103, next.getIntExtra("eventId", 0));
    }

    @Test
    public void leavingClosesTheWaitDialogAndAnOfflinePullEndsSoTheNextOneLoads() throws Exception {
        Intent intent = new Intent().putExtra("title", "手作").putExtra("id", 12).putExtra("city_id", 1);
        // Holding the thread keeps the first load unanswered, so the wait dialog is still up when
        // the screen is destroyed.
        Socket hold = new Socket("127.0.0.1", server.port());   // the stand-in answers after the screen is gone
        hold.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
        Thread.sleep(100);
        ActivityController<DiyActivity> left = Robolectric.buildActivity(DiyActivity.class, intent).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Destroying the screen must dismiss its dialog; the held socket is closed only
        // afterwards, so the delayed answer reaches a screen that is gone.
        left.pause().stop().destroy();
        hold.close();
        assertFalse(wait.isShowing());
        DetailPagesTest.settleOld();

        DiyActivity a = Robolectric.buildActivity(DiyActivity.class, intent).setup().get();
        DetailPagesTest.settleOld();
        ListView all = tabList(a, 0, null);
        View pull = all;
        while (!(pull instanceof PullToRefreshScrollView)) pull = (View) pull.getParent();
        ConnectivityManager cm = (ConnectivityManager) a.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = shadowOf(cm);
        // With no active network the pull is treated as offline and the list is hidden.
        net.setActiveNetworkInfo(null);
        ((PullToRefreshScrollView) pull).setRefreshing();
        idleFor(100);
        assertEquals(View.GONE, all.getVisibility());
        // With the network restored, a second pull must load and show the list again, which proves
        // the offline pull ended its refresh state.
        net.setActiveNetworkInfo(online);
        ((PullToRefreshScrollView) pull).setRefreshing();
        DetailPagesTest.settleOld();
        assertEquals(View.VISIBLE, all.getVisibility());
    }
}
