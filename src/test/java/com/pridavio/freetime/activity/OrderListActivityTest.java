/*
 * Exercises OrderListActivity's four tabs, the pay and cancel buttons on each row, and the
 * payments started from a row. Each test logs in, creates orders on the local server, builds the
 * list and polls until the tabs hold the expected rows, because loading is asynchronous. Some
 * tests reach into a row's tag and OrderFragment's private type field to see how a payment is
 * classed. The last test binds MyOrderAdapter directly to check that a reused row is reset.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.MyOrderAdapter;
import com.pridavio.freetime.entitys.MyOrderList;
import com.pridavio.freetime.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListActivityTest extends OrderTestBase {

    @Test
    @Config(qualifiers = "h1000dp")   // 三行都在屏上
    public void eachTabListsTheOrdersOfItsStatusAndOnlyUnpaidOnesOfferPayAndCancel() throws Exception {
        login("13800000001", "123456");
        createOrder("7041", "399.0");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // rows counts only children the RecyclerView has laid out, so the tall screen set above is
        // needed to see three rows in tab 0. The wait covers three tabs because the fourth stays
        // empty.
        waitFor("the four tabs", () -> states(list, 0).size() == 3 && states(list, 1).size() == 1 && states(list, 2).size() == 1);
        // Tab 0 lists every status, with the newly made unpaid order on top; tabs 1 and 2 each
        // hold one order of a single status.
        assertEquals(Arrays.asList("待支付", "已完成", "待消费"), states(list, 0));
        assertEquals(Collections.singletonList("待消费"), states(list, 1));
        assertEquals(Collections.singletonList("已完成"), states(list, 2));
        assertTrue(states(list, 3).isEmpty());
        assertEquals("小店财务入门", text(rows(list, 0).get(0), R.id.order_item_title));
        // The stored price "399.0" is shown without its decimal part.
        assertEquals("¥399", text(rows(list, 0).get(0), R.id.order_item_price));

        View unpaid = rows(list, 0).get(0);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.order_option_pay).getVisibility());
        assertEquals("取消订单", text(unpaid, R.id.order_option_cancle));
        View paid = rows(list, 1).get(0);
        assertEquals(View.GONE, paid.findViewById(R.id.order_option_pay).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.order_option_cancle).getVisibility());

        // a paid course order opens with its code and offers neither cancel nor refund
        paid.performClick();
        // The detail screen is built from the intent the paid row's click started.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted(list)).setup().get();
        assertEquals("待消费", text(detail, R.id.order_state));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_activity).getVisibility());
        // The code line is checked only by its prefix, since the code itself comes from the
        // server.
        assertTrue(text(detail, R.id.tv_code).startsWith("消费码："));
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void cancellingAnUnpaidOrderInTheListMakesItCancelled() throws Exception {
        login("13800000002", "123456");
        createOrder("7041", "499.0");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Waiting for the exact list also proves that the account has no other orders in tab 0.
        waitFor("the order", () -> states(list, 0).equals(Collections.singletonList("待支付")));

        rows(list, 0).get(0).findViewById(R.id.order_option_cancle).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要取消订单", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row's label changes in place once the server confirms, without leaving the list.
        waitFor("the cancelled order", () -> states(list, 0).equals(Collections.singletonList("已取消")));
        assertEquals("取消成功", toast());
        assertEquals(6, serverOrders("0").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void eachPaymentTakesItsOwnOrdersTypeAndAnOrderWithoutItemsSaysSo() throws Exception {
        // A WeChat login with a new openid gives an account with no other orders, so the created
        // order is row 0.
        wechatLogin("wx-order-type");
        createOrder("7041", "499.0");
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity list = c.get();
        waitFor("the order", () -> states(list, 0).size() == 1);
        View pay = rows(list, 0).get(0).findViewById(R.id.order_option_pay);
        // The pay button carries its order as its tag. Changing the ware's category_name in place
        // therefore changes how the next click classes the payment.
        MyOrderList.ListBean order = (MyOrderList.ListBean) pay.getTag();
        MyOrderList.ListBean.ItemsBean.WareBean ware = order.getItems().get(0).getWare();
        Field type = OrderFragment.class.getDeclaredField("type");
        type.setAccessible(true);
        // a deposit order, then an ordinary course order, which pays as ordinary again
        String course = ware.category_name;
        ware.category_name = "诚意金";
        payUnpaid(pay);
        // With category 诚意金 the fragment's type is 4. Restoring the course category gives 1 again,
        // so type is worked out on every click and not kept.
        assertEquals(4, type.getInt(tab(list, 0)));
        ware.category_name = course;
        payUnpaid(pay);
        assertEquals(1, type.getInt(tab(list, 0)));

        // With the items emptied, the click stops at the error toast and pays nothing. The items
        // are restored afterwards so the row stays usable.
        List<MyOrderList.ListBean.ItemsBean> items = new ArrayList<>(order.items);
        order.items.clear();
        pay.performClick();
        assertEquals("该订单错误，无法支付", toast());
        order.items.addAll(items);

        // leaving the list before the session check answers opens nothing
        Socket hold = new Socket("127.0.0.1", server.port());   // a half-sent request holds the stand-in's one thread
        // Only the request line is sent, with no blank line ending the headers, so the server
        // keeps waiting on this socket. The session check sent by the row click below therefore
        // gets no answer yet.
        hold.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
        // The short sleep gives the server time to accept the socket before the click sends its
        // request.
        Thread.sleep(100);
        rows(list, 0).get(0).performClick();
        // The screen is paused and stopped while its request is still unanswered.
        c.pause().stop();
        // the answers come while the screen is stopped and are handled only after it is destroyed
        hold.close();
        // Closing the socket frees the server to answer. The loop then waits until OkHttp's
        // dispatcher has no running calls, so their callbacks are queued before destroy.
        for (Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher(); d.runningCallsCount() > 0; ) Thread.sleep(10);
        c.destroy();
        // Running the queued callbacks after destroy must start no screen and throw nothing, since
        // the test has no other assert here.
        idleFor(100);
    }

    /**
     * Toasts are reset first so that an earlier unpaid toast cannot satisfy the wait.
     */
    private static void payUnpaid(View pay) {
        ShadowToast.reset();
        pay.performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
    }

    @Test
    public void payingThePlanAgainFromTheListMakesAMemberWithoutTheSuccessPage() throws Exception {
        login("13800000003", "123456");   // 会员已过期
        assertFalse(isVip());
        // Ticket 39411 is the plan, which createOrder sends through CreateNewOrder.
        createOrder("39411", "298.0");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor("the order", () -> states(list, 0).size() == 1);

        // unpaid answer: nothing changes
        rows(list, 0).get(0).findViewById(R.id.order_option_pay).performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
        assertFalse(isVip());

        // With this test result set, the next payment makes the user a member. The finally block
        // clears it so later payments get the unpaid answer again.
        PayTask.setTestResult("9000");
        try {
            rows(list, 0).get(0).findViewById(R.id.order_option_pay).performClick();
            waitFor("the member flag", () -> isVip());
        } finally {
            PayTask.setTestResult(null);
        }
        assertEquals("支付成功", toast());
        // Paying from the list makes the user a member but starts no success page, unlike the pay
        // page's flow.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aRowReusedForAnUnpaidOrderOffersPayAndCancel() {
        Activity a = CollectionActivityTest.plain();
        // The same holder is bound to a status 2 order and then to a status 0 order, so buttons
        // hidden for the first must be shown again for the second.
        MyOrderAdapter adapter = new MyOrderAdapter(a, CollectionActivityTest.items(MyOrderList.ListBean[].class, "[{status:2,items:[]},{status:0,items:[]}]"), null);
        BaseViewHolder h = CollectionActivityTest.row(adapter, a);
        adapter.bindViewHolder(h, 0);
        adapter.bindViewHolder(h, 1);
        // The expected "11" covers both buttons, in the order they are passed.
        assertEquals("11", CollectionActivityTest.shown(h, R.id.order_option_pay, R.id.order_option_cancle));
    }
}
