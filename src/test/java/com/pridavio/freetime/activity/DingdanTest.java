/*
 * Robolectric tests for the order list screen, Dingdan, run against a server restarted before each
 * test. orders builds a new Dingdan and waits until its adapter holds an exact number of rows.
 * open taps a row and returns the intent it started, and state reads a row's status text. The
 * first test follows a used order through to a stored comment. The second places an unpaid order
 * and checks that tapping it opens payment for its ticket.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridavio.freetime.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DingdanTest extends AccountTestBase {

    /** Each test starts from the seed's orders. */
    @Before
    public void freshServer() {
        // Restarting gives each test the seed's orders again, so a comment or order added by one
        // test cannot change the counts another expects.
        stopServer();
        startServer();
    }

    private static ListView orders() {
        // The seed gives user 1004 two orders.
        return orders(2);
    }

    private static ListView orders(final int count) {
        // Each call builds a new Dingdan, so the rows always reflect the server's current orders.
        final ListView rows = Robolectric.buildActivity(Dingdan.class).setup().get().findViewById(R.id.orderList);
        waitFor("the orders", () -> rows.getAdapter().getCount() == count);
        return rows;
    }

    /** Taps a row; answers what it started. */
    private static Intent open(ListView rows, int position) {
        // The position is also passed as the row id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // The ListView's context is the Dingdan that inflated it, which is where the started
        // activity is recorded.
        return nextStarted((Dingdan) rows.getContext());
    }

    private static String state(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.ddispay)).getText().toString();
    }

    @Test
    public void theUsersOrdersOpenTheirDetailsAndAUsedOneIsCommented() {
        LoginTest.signInOld("qq-openid-1004");
        ListView rows = orders();
        // newest first: the used order, then the paid one not used yet
        assertEquals("未评价", state(rows, 0));
        assertEquals("未消费", state(rows, 1));

        // The row's state decides the screen: the paid but unused order opens DetailedDingdan,
        // while the used one opens DetailOrder.
        Intent paid = open(rows, 1);
        assertEquals(DetailedDingdan.class.getName(), paid.getComponent().getClassName());
        DetailedDingdan detailed = Robolectric.buildActivity(DetailedDingdan.class, paid).setup().get();
        assertEquals("咖啡馆经营全流程", text(detailed, R.id.dTitle));
        assertEquals("2598.0元", text(detailed, R.id.dSum));

        Intent used = open(rows, 0);
        assertEquals(DetailOrder.class.getName(), used.getComponent().getClassName());
        DetailOrder detail = Robolectric.buildActivity(DetailOrder.class, used).setup().get();
        assertEquals("小店财务入门", text(detail, R.id.dTitle));
        detail.findViewById(R.id.commentImage).performClick();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, nextStarted(detail)).setup().get();

        EditText edit = comment.findViewById(R.id.conmentedit);
        // The submit view is reached by layout position, namely the third child of the first child
        // of the edit box's parent, so rearranging that layout breaks this lookup.
        View submit = ((ViewGroup) ((ViewGroup) edit.getParent()).getChildAt(0)).getChildAt(2);
        submit.performClick();
        // Empty text must set an error on the field and send nothing, leaving the server's comment
        // store empty.
        assertEquals("评论不能为空", edit.getError().toString());
        assertTrue(server.storedOrderComments().isEmpty());

        edit.setText("讲得很实在");
        submit.performClick();
        // The comment screen finishes only once the server has accepted the comment.
        waitFor("the comment to be sent", comment::isFinishing);
        assertEquals("评论成功", toast());
        JsonObject kept = server.storedOrderComments().get(0);
        assertEquals("讲得很实在", kept.get("content").getAsString());
        assertEquals(1004, kept.get("user_id").getAsInt());
        // A freshly built list shows the used order, still at row 0, as commented.
        assertEquals("已评价", state(orders(), 0));
    }

    @Test
    public void anUnpaidOrderOpensThePaymentOfItsTicket() throws Exception {
        LoginTest.signInOld("qq-openid-1004");
        // Posting a new order directly to the server gives user 1004 three orders, with the new
        // unpaid one first.
        assertEquals(1, serverPost("/order/", "user_id", "1004", "items", "31012,1", "pay_type", "0", "price", "358").get("code").getAsInt());
        ListView rows = orders(3);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        final Dingdan list = (Dingdan) rows.getContext();
        // For an unpaid order the list finishes itself as it hands over to payment.
        waitFor("the payment screen", list::isFinishing);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, nextStarted(list)).setup().get();
        assertEquals("周末陶艺体验", text(pay, R.id.tv_title));
        assertEquals("亲子双人", text(pay, R.id.tv_typename));
        assertEquals("¥358.0", text(pay, R.id.tv_price));

        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
        JsonObject order = serverPost("/order/user/", "user_id", "1004", "status", "0").getAsJsonArray("order_data").get(0).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        // The ticket type shown on the pay screen is stored in the ware's tags.
        assertEquals("亲子双人", order.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("ware").get("tags").getAsString());
    }
}
