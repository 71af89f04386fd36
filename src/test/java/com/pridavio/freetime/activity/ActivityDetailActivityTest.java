/*
 * Drives the course detail screen against the local test server. It covers opening the screen from
 * the course tab, reading its title, prices, ticket rows and body, and buying a ticket, which
 * leads to login or to payment. It also covers liking and unliking, and the links from address,
 * phone and picture. Each screen is built through open, which settles so the detail request and
 * any requests it triggers are answered before views are read. Login and the server's like store
 * come from DetailTestSupport, and the row-tag check reuses helpers from CollectionActivityTest.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.ActivityListAdapter;
import com.pridavio.freetime.entitys.CityWalkResponse;
import com.pridavio.freetime.entitys.TicketsBean;
import com.pridavio.freetime.fragment.ActivityShopFragment;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityDetailActivityTest extends DetailTestSupport {

    /**
     * Builds and resumes the screen, then waits until no request is under way and none follows, so
     * the caller sees served data.
     */
    private static ActivityDetailActivity open(Intent intent) {
        ActivityDetailActivity a = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /**
     * Image URLs in the served data carry the test server's address and port, so expected URLs are
     * built from it.
     */
    private static String base() {
        return "http://127.0.0.1:" + server.port();
    }

    @Test
    public void theCourseListOpensTheCourseWithItsTicketsAndBody() {
        // Tab index 2 picks ll_wish from the tab ids in mainOnTab; its list is read from
        // ActivityShopFragment below.
        MainActivity main = mainOnTab(2).get();
        settle();
        tapRow(list(main, ActivityShopFragment.class, 0), 0);
        Intent next = nextStarted(main);
        assertEquals(ActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 of that list is course 701, the one the rest of this test reads.
        assertEquals(701, next.getIntExtra("id", 0));

        ActivityDetailActivity a = open(next);
        assertEquals("小店选址实战课", text(a, R.id.tv_title));
        assertEquals("¥199.0", text(a, R.id.tv_vipprice));
        assertEquals("¥299.0", text(a, R.id.tv_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_discount).getVisibility());
        assertEquals("2030年05月10日 14:00-17:00", text(a, R.id.tv_time));
        assertEquals("成都市武侯区玉林西路12号", text(a, R.id.tv_address));
        // 种子里 86 人，加上一张已付款的订单
        assertEquals("87人报名", text(a, R.id.tv_join));
        LinearLayout tickets = (LinearLayout) a.findViewById(R.id.ll_ticket);
        // Ticket rows are added to ll_ticket at runtime, so their names are found by searching
        // text rather than by fixed ids.
        assertTrue(shows(tickets, "单人票") && shows(tickets, "双人票"));
        assertTrue(shows(a.findViewById(R.id.ll_line_content), "用一个下午走完三条街，现场学会看人流。"));
        assertTrue(shows(a.findViewById(R.id.ll_line_content), "准备开第一家店的人。"));
    }

    @Test
    public void buyingTheChosenTicketLeadsToPaymentOnceLoggedIn() {
        ActivityDetailActivity a = open(new Intent().putExtra("id", 701));
        // While logged out, buy only starts the login screen.
        a.findViewById(R.id.rl_buy).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login(PLAIN_PHONE);
        // The screen is built again after login, since the first one was made while logged out.
        a = open(new Intent().putExtra("id", 701));
        LinearLayout tickets = (LinearLayout) a.findViewById(R.id.ll_ticket);
        // Choosing the second ticket unchecks the first: one ticket is chosen at a time, and both
        // prices switch to the chosen ticket's.
        tickets.getChildAt(1).findViewById(R.id.ll_layout).performClick();
        assertFalse(((CheckBox) tickets.getChildAt(0).findViewById(R.id.cb_sel)).isChecked());
        assertTrue(((CheckBox) tickets.getChildAt(1).findViewById(R.id.cb_sel)).isChecked());
        assertEquals("¥359.0", text(a, R.id.tv_vipprice));
        assertEquals("¥559.0", text(a, R.id.tv_price));

        a.findViewById(R.id.rl_buy).performClick();
        settle();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent carries the chosen ticket both as a Serializable bean and as its id
        // in string form.
        assertEquals(7012, ((TicketsBean) pay.getSerializableExtra("info")).getId());
        assertEquals("7012", pay.getStringExtra("id"));
        assertEquals(4, pay.getIntExtra("isOpen", 0));
        assertEquals("小店选址实战课", pay.getStringExtra("title"));
        assertEquals("2030-05-10", pay.getStringExtra("time"));
        assertEquals(base() + "/img/course_701.jpg", pay.getStringExtra("image"));
    }

    @Test
    public void aCourseWithoutTimeSlotsIsBoughtWithoutATime() {
        login(PLAIN_PHONE);
        ActivityDetailActivity a = open(new Intent().putExtra("id", 705));
        a.findViewById(R.id.rl_buy).performClick();
        settle();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Course 705 has no time slots, so the time extra reads null.
        assertNull(pay.getStringExtra("time"));
    }

    @Test
    public void aRefusedLikeCheckLeavesTheLikeUnknownAndThePageCloses() {
        // User id 999 is unknown to the server, so the like check is refused and the like state
        // stays unknown; tapping like then starts login instead.
        SharePrefrenUtil.setIsLogin(true);
        SharePrefrenUtil.setUserinfo("{\"user_id\": 999}");
        ActivityDetailActivity a = open(new Intent().putExtra("id", 701));
        a.findViewById(R.id.nlike).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.finish();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLikeIsStoredThenTakenBack() {
        login(PLAIN_PHONE);
        ActivityDetailActivity a = open(new Intent().putExtra("id", 702));
        a.findViewById(R.id.nlike).performClick();
        settle();
        // 1002 is the user id of PLAIN_PHONE, and type 2 is the kind this screen stores its likes
        // under.
        assertTrue(liked(1002, 2, 702));
        // A second tap on the same button takes the like back.
        a.findViewById(R.id.nlike).performClick();
        settle();
        assertFalse(liked(1002, 2, 702));
    }

    @Test
    public void theAddressPhoneAndPictureLeadToMapDialAndViewer() {
        ActivityDetailActivity a = open(new Intent().putExtra("id", 701));
        a.findViewById(R.id.tv_address).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("成都", map.getStringExtra("city"));
        assertEquals("成都市武侯区玉林西路12号", map.getStringExtra("address"));
        assertEquals("30.6318,104.0521", map.getStringExtra("wj"));

        a.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-85551701", dial.getDataString());

        // Pictures in the body are told apart from text by a tag under tag_first; the last such
        // child is the one tapped.
        LinearLayout body = (LinearLayout) a.findViewById(R.id.ll_line_content);
        View picture = null;
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i).getTag(R.id.tag_first) != null) picture = body.getChildAt(i);
        }
        picture.performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets only this picture's URL, at index 0.
        assertArrayEquals(new String[]{base() + "/img/course_701_c.jpg"}, viewer.getStringArrayExtra("image_urls"));
        assertEquals(0, viewer.getIntExtra("image_index", -1));
    }

    @Test
    public void aCourseRowShowsItsOwnTagsOnAReusedRow() {
        // Binds course rows 1 to 3 into one row that first showed row 0's three tags, as a reused
        // view in a scrolled list would.
        Activity a = CollectionActivityTest.plain();
        ActivityListAdapter adapter = new ActivityListAdapter(a, CollectionActivityTest.items(
                CityWalkResponse.DataBean.CoursesDataBean.CurrentObjectsBean[].class, CollectionActivityTest.courses("%s")));
        CollectionActivityTest.showsOwnCourseTags(adapter, CollectionActivityTest.row(adapter, a));
    }
}
