/*
 * Robolectric tests for the event detail screen, DetailPages, against the test server. settleOld
 * drains the dispatcher of the okhttputils client that the old screens share. store reaches into a
 * private field of server by reflection so a test can add data before a screen loads. collected
 * asks the server whether a user has liked an event. The long test signs in as user 1004 and
 * follows the screen through collecting, sharing, buying, the map and the comment list. The other
 * two tests cover an event carrying one note and an unknown event id.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old event screen, started as ActivityFragment starts it, signed in through the old Login. */
public class DetailPagesTest extends DetailTestSupport {

    /** Waits until the old screens' okhttputils has no request left and their answers are handled. */
    static void settleOld() {
        // Uses the dispatcher of the OkHttpUtils singleton, because that is the client the old
        // screens send through.
        final Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Counts as settled only after three checks in a row, each after 50 ms of idling, find no
        // call running or queued. An answer handled during idleFor that starts a follow-up request
        // resets quiet to 0, so chained requests are all waited for.
        for (int quiet = 0; quiet < 3; ) {
            waitFor("the requests to end", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
            idleFor(50);
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** A field of the stand-in's store, for data its seed lacks. */
    @SuppressWarnings("unchecked")
    static <T> T store(String field) {
        try {
            // getDeclaredField sees only fields declared on the server's own class. Any reflection
            // failure becomes an AssertionError, so callers need no checked exceptions.
            java.lang.reflect.Field f = server.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean collected(int userId, int eventId) {
        // Passing user_id makes the detail answer report is_like for that user rather than in
        // general.
        JsonObject data = server("/dynamic/detail/", "id", "" + eventId, "user_id", "" + userId).getAsJsonObject("data");
        return data.get("is_like").getAsBoolean();
    }

    @Test
    public void theEventLoadsIsCollectedAndUncollectedAndLeadsToPayMapAndComments() {
        // Signs in as user 1004 so that collecting and ordering below are recorded under that
        // user.
        LoginTest.signInOld("qq-openid-1004");
        DetailPages a = Robolectric.buildActivity(DetailPages.class,
                new Intent().putExtra("eventId", 3101).putExtra("title", "周末陶艺体验")).setup().get();
        settleOld();
        assertEquals("周末陶艺体验", text(a, R.id.dtitle));
        assertEquals("¥168", text(a, R.id.dtextprice));
        assertEquals("泥巴工作室", text(a, R.id.address_tv));
        assertEquals("评论(3)", text(a, R.id.commment_tv));
        assertEquals("带孩子去的，下次还来。", text(a, R.id.commmentContent_tv));
        assertEquals(3, ((ListView) a.findViewById(R.id.detail_lv)).getAdapter().getCount());
        assertTrue(shows(a.findViewById(R.id.content_ll), "老师先示范拉坯"));
        // 轮播两张图：两个指示点
        assertEquals(2, ((ViewGroup) ((ViewGroup) a.findViewById(R.id.slideshowView)).getChildAt(1)).getChildCount());

        // Two clicks on the collect icon must toggle: the first sets the like on the server and
        // the second clears it. Each is checked only after settleOld.
        a.findViewById(R.id.collect_iv).performClick();
        settleOld();
        assertTrue(collected(1004, 3101));
        a.findViewById(R.id.collect_iv).performClick();
        settleOld();
        assertFalse(collected(1004, 3101));

        ShadowToast.reset();
        a.findViewById(R.id.share_tv).performClick();
        // Share is tapped after the collect clicks, and it must not be refused by the too-fast
        // toast.
        assertNotEquals("您点太快啦", ShadowToast.getTextOfLatestToast());

        // 买第一种票：不是会员，付原价；支付宝答未付，订单未付留在店里
        a.findViewById(R.id.buyButton).performClick();
        // The intent DetailPages started is handed to PayActivity unchanged, so the pay screen
        // gets the same extras.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("周末陶艺体验", text(pay, R.id.tv_title));
        assertEquals("¥198.0", text(pay, R.id.tv_price));
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Polls for the toast because the payment answer arrives asynchronously.
        waitFor("the unpaid answer", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server for user 1004's orders with status 0, and takes the first as the order
        // just placed.
        JsonObject order = server("/order/user/", "user_id", "1004", "status", "0").getAsJsonArray("order_data").get(0).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("周末陶艺体验", order.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("ware").get("title").getAsString());

        ((View) a.findViewById(R.id.address_tv).getParent()).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
        // Compares the coordinates passed to the map screen within 1e-6.
        assertEquals(30.6318, map.getDoubleExtra("la", 0), 1e-6);
        assertEquals(104.0521, map.getDoubleExtra("lo", 0), 1e-6);
        // Building LocationActivity with that intent checks that it starts from these extras
        // without throwing.
        Robolectric.buildActivity(LocationActivity.class, map).setup();

        a.findViewById(R.id.more_ll).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommmentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(3101, comments.getIntExtra("eventId", 0));
    }

    @Test
    public void anEventWithOneNoteShowsTheRest() {
        Map<Integer, JsonObject> events = store("events");
        // Gives event 3103 a single note before the screen loads, so its title must come from that
        // note and the detail list stays empty.
        events.get(3103).add("event_note", JsonParser.parseString("[{\"name\": \"活动名称\", \"value\": \"木工小板凳\"}]"));
        DetailPages a = Robolectric.buildActivity(DetailPages.class, new Intent().putExtra("eventId", 3103)).setup().get();
        settleOld();
        assertEquals("木工小板凳", text(a, R.id.dtitle));
        assertEquals(0, ((ListView) a.findViewById(R.id.detail_lv)).getAdapter().getCount());
    }

    @Test
    public void anUnknownEventLeavesTheScreenEmptyAndTheMapClosed() {
        // Only create runs here, so the first click on the place row comes before any detail has
        // loaded.
        ActivityController<DetailPages> c = Robolectric.buildActivity(DetailPages.class, new Intent().putExtra("eventId", 3999)).create();
        DetailPages a = c.get();
        View place = (View) a.findViewById(R.id.address_tv).getParent();
        place.performClick();                       // 详情还没到
        c.start().resume().visible();
        settleOld();
        // After the unknown event's load ends, a second click must still start nothing and the
        // title stays empty.
        place.performClick();
        assertEquals("", text(a, R.id.dtitle));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
