/*
 * Follows unpaid orders into the detail screen: paying again, cancelling through the confirm
 * dialog, and an order for two made from the pay guide. Orders are made on the local server
 * through OrderTestBase and opened from the list screen's first tab. Each result is checked both
 * on screen and by querying the server.
 */
package com.pridavio.freetime.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailActivityTest extends OrderTestBase {

    @Test
    public void anUnpaidOrderCanBePaidAgainAndCancelled() throws Exception {
        login("13800000002", "123456");
        createOrder("7041", "499.0");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The list loads asynchronously, so waitFor polls until the single order row appears.
        waitFor("the order", () -> rows(list, 0).size() == 1);
        rows(list, 0).get(0).performClick();
        // The detail screen is built from the intent that the row click started, so it shows the
        // same order.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted(list)).setup().get();
        assertEquals("待支付", text(detail, R.id.order_state));
        assertEquals("支付宝", text(detail, R.id.order_pay_method));
        assertEquals("小店财务入门", text(detail, R.id.order_item_title));
        assertEquals("¥499", text(detail, R.id.order_item_total_price));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_activity).getVisibility());   // no code before it is paid

        // paying again with the unpaid answer leaves the order unpaid
        ShadowToast.reset();
        detail.findViewById(R.id.order_option_pay).performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
        // After the unpaid answer the server still reports status 0 for the order.
        assertEquals(0, serverOrders("0").get(0).getAsJsonObject().get("status").getAsInt());

        detail.findViewById(R.id.order_option_cancle).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要取消订单", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog sends the cancel. The label changes only once the server answers,
        // hence the wait that follows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancelled order", () -> "已取消".equals(text(detail, R.id.order_state)));
        assertEquals("取消成功", toast());
        // A cancelled order loses its bottom bar, and the server's status for it becomes 6.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(6, serverOrders("0").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void anOrderForTwoFromThePayGuideIsKeptAtTheTotalItSent() {
        login("13800000003", "123456");
        // The guide gets ticket 7012, the count "2" as a string and the total 718.0 as money.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayGudieActivity.class).putExtra("ticketid", 7012)
                .putExtra("num", "2").putExtra("money", 718.0).putExtra("name", "张小日").putExtra("phone", "13800000003");
        PayGudieActivity guide = Robolectric.buildActivity(PayGudieActivity.class, intent).setup().get();
        // Alipay is selected before next, so the order is created and the payment answer comes
        // back unpaid.
        guide.findViewById(R.id.listitem_pay_select_btn_zfb).performClick();
        guide.findViewById(R.id.option_next).performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor("the order", () -> rows(list, 0).size() == 1);
        // Both the unit and total price cells show ¥718, the total the guide sent, not a
        // per-ticket price times two.
        assertEquals("¥718", text(rows(list, 0).get(0), R.id.order_item_price));
        assertEquals("¥718", text(rows(list, 0).get(0), R.id.order_item_total_price));
    }
}
