/*
 * Covers the membership plan page for three users: a non-member buying the plan, a current member,
 * and a visitor who is not logged in. The purchase test goes from the plan page into PayActivity
 * and tries WeChat, then Alipay answered as unpaid, then Alipay with a paid result. It checks the
 * server's order, the stored member flag, the "sucpay" broadcast and the success screen. After a
 * pause and resume, the plan page's label is checked again.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProEquityActivityTest extends OrderTestBase {

    @Test
    public void buyingThePlanLeavesTheOrderUnpaidUntilAPaidAnswerMakesTheUserAMember() throws Exception {
        login("13800000002", "123456");
        ActivityController<ProEquityActivity> controller = Robolectric.buildActivity(ProEquityActivity.class).setup();
        ProEquityActivity pro = controller.get();
        // The price text comes from the server, so the test polls until it is shown before
        // clicking.
        waitFor("the member price", () -> "298.0 元/年 立即开通".equals(text(pro, R.id.tv_open_pro)));

        pro.findViewById(R.id.btn_open_pro).performClick();
        Intent toPay = nextStarted(pro);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        assertEquals("¥298.0", text(pay, R.id.tv_totalprice));
        // The invoice row is shown on the pay page for the plan.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_invoice).getVisibility());

        // WeChat (the default) is not installed here: nothing is ordered
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("您的手机未安装微信！", toast());
        // The WeChat check comes before any order is made, so the server still holds no orders.
        assertEquals(0, serverOrders("0").size());

        // Alipay: the order is made, the stand-in answers "cancelled", the order stays unpaid
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
        // The one order is recorded unpaid (status 0, pay_type 0) at the plan price of 298.0.
        JsonObject order = serverOrders("0").get(0).getAsJsonObject();
        assertEquals(1, serverOrders("0").size());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(0, order.get("pay_type").getAsInt());
        assertEquals(298.0, order.get("price").getAsDouble(), 0);
        assertFalse(isVip());
        // An unpaid answer starts no further screen.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // With this test result set, the next payment is answered as paid; the finally block
        // clears it for later tests.
        PayTask.setTestResult("9000");
        try {
            pay.findViewById(R.id.btn_pay).performClick();
            // The paid answer starts OrderCreatSuccActivity from the pay page and sets the stored
            // member flag.
            Intent done = nextStarted(pay);
            assertEquals(OrderCreatSuccActivity.class.getName(), done.getComponent().getClassName());
            assertTrue(isVip());
            boolean sucpay = false;
            // All broadcasts the app has sent are scanned, and any one with action "sucpay" is
            // enough.
            for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                sucpay |= "sucpay".equals(b.getAction());
            }
            assertTrue(sucpay);
            OrderCreatSuccActivity success = Robolectric.buildActivity(OrderCreatSuccActivity.class, done).setup().get();
            assertEquals("支付金额：298.0元", text(success, R.id.title_price));
        } finally {
            PayTask.setTestResult(null);
        }

        // back on the plan page it shows the plan as opened
        controller.pause().resume();
        assertEquals("你已开通", text(pro, R.id.tv_open_pro));
    }

    @Test
    public void aMemberSeesTheExpiryDateAndCannotBuyAgain() {
        login("13800000001", "123456");
        ProEquityActivity pro = Robolectric.buildActivity(ProEquityActivity.class).setup().get();
        // Member 1001's expiry date comes from the server, hence the wait.
        waitFor("the expiry date", () -> "2099.12.31到期".equals(text(pro, R.id.vip_time)));
        assertEquals("你已开通", text(pro, R.id.tv_open_pro));
        // The agreement line is hidden for a member.
        assertEquals(View.GONE, pro.findViewById(R.id.tv_agree).getVisibility());

        pro.findViewById(R.id.btn_open_pro).performClick();
        // The refusal toast comes after a server check, and no screen is opened.
        waitFor("the refusal", () -> "已经开通过会员了".equals(toast()));
        assertNull(shadowOf(pro).getNextStartedActivity());
    }

    @Test
    public void aVisitorReadsTheAgreementAndIsSentToLogIn() {
        // No login is done first, so the page is used by a visitor.
        ProEquityActivity pro = Robolectric.buildActivity(ProEquityActivity.class).setup().get();
        waitFor("the member price", () -> "298.0 元/年 立即开通".equals(text(pro, R.id.tv_open_pro)));

        pro.findViewById(R.id.ll_agreement).performClick();
        assertTrue(text(dialogView(R.id.tv_argreement).getRootView(), R.id.tv_argreement).startsWith("小日子商业版用户使用协议"));
        dialogView(R.id.tv_cancel).performClick();
        // After cancel, dialogView returns null because the agreement dialog is no longer showing.
        assertNull(dialogView(R.id.tv_argreement));

        pro.findViewById(R.id.btn_open_pro).performClick();
        // Without a logged-in user, the buy button opens the login screen.
        assertEquals(NewLoginActivity.class.getName(), nextStarted(pro).getComponent().getClassName());
    }
}
