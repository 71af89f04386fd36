/*
 * Checks the pay page from both entry points: opened from the plan page, and opened with a course
 * ticket's extras. A user with no bound phone is stopped by a dialog before paying. The course
 * price depends on whether the logged-in user is a member, and the price the server records after
 * an Alipay payment answered as unpaid confirms it.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;

import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.TicketsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayActivityTest extends OrderTestBase {

    /** The pay page as the plan page opens it. */
    static PayActivity payPageForThePlan() {
        ProEquityActivity pro = Robolectric.buildActivity(ProEquityActivity.class).setup().get();
        // The plan page loads its price from the server, so this wait must end before the button
        // click opens the pay page.
        waitFor("the member price", () -> "298.0 元/年 立即开通".equals(text(pro, R.id.tv_open_pro)));
        pro.findViewById(R.id.btn_open_pro).performClick();
        return Robolectric.buildActivity(PayActivity.class, nextStarted(pro)).setup().get();
    }

    /** The pay page with the extras ActivityDetailActivity passes for the course 小店选址实战课, ticket 单人票. */
    private static PayActivity payPageForACourse() {
        TicketsBean ticket = new TicketsBean();
        ticket.id = 7011;
        ticket.name = "单人票";
        // The member price 199 and the full price 299 differ, so the tests below can tell which
        // one the page picked.
        ticket.price = 199;
        ticket.origin_price = 299;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        i.putExtra("info", ticket);
        i.putExtra("title", "小店选址实战课");
        i.putExtra("isOpen", 4);
        i.putExtra("id", "7011");
        i.putExtra("time", "2018-07-21");
        i.putExtra("image", "");
        return Robolectric.buildActivity(PayActivity.class, i).setup().get();
    }

    private static void payByAlipay(PayActivity pay) {
        // Toasts are reset so that an unpaid toast from an earlier payment cannot end the wait.
        ShadowToast.reset();
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
    }

    @Test
    public void withoutABoundPhoneThePayPageAsksToBindOneFirst() {
        wechatLogin("t5-openid");
        PayActivity pay = payPageForThePlan();
        // The message is read through the dialog's root view, because dialogView finds views only
        // in the latest showing dialog.
        assertEquals("你未绑定手机号，\n为避免下单后无法联系你，请先绑定手机号", text(dialogView(R.id.text1).getRootView(), R.id.text1));

        // The bind button opens BindPhoneActivity with type 3.
        dialogView(R.id.evaluate).performClick();
        Intent bind = nextStarted(pay);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(3, bind.getIntExtra("type", 0));

        // The dialog's other button closes the pay page itself.
        dialogView(R.id.feedback).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void membersPayTheMemberPriceAndOthersTheFullPrice() throws Exception {
        login("13800000002", "123456");
        PayActivity pay = payPageForACourse();
        // User 1002 is not a member, so both the price and the total show origin_price.
        assertEquals("¥299.0", text(pay, R.id.tv_price));
        assertEquals("¥299.0", text(pay, R.id.tv_totalprice));
        payByAlipay(pay);
        // The server records the full 299.0 for that order.
        assertEquals(299.0, serverOrders("0").get(0).getAsJsonObject().get("price").getAsDouble(), 0);

        // Logging in again replaces the stored user with member 1001. Because get(0) now reads
        // 199, the newest order is first in the server's list.
        login("13800000001", "123456");
        pay = payPageForACourse();
        assertEquals("¥199.0", text(pay, R.id.tv_price));
        payByAlipay(pay);
        assertEquals(199.0, serverOrders("0").get(0).getAsJsonObject().get("price").getAsDouble(), 0);
        assertEquals(0, serverOrders("0").get(0).getAsJsonObject().get("status").getAsInt());
    }
}
