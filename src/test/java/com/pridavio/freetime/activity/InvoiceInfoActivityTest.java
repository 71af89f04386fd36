/*
 * Tests InvoiceInfoActivity as reached from PayActivity and from OrderDetailActivity. fillInvoice
 * opens the invoice screen from the intent the caller started, fills the personal or company form,
 * saves, and hands the result back to the caller as the system would. The answer is a comma-joined
 * string that starts with the invoice kind. The test follows that string to the pay page, the
 * server's stored order, the order detail and a second payment with a changed invoice. It then
 * checks the screen's validation when reopened and its prefill from the values kept in AppConfig.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceInfoActivityTest extends OrderTestBase {

    /** Fills the invoice page the given screen opened and hands its answer back. */
    private static String fillInvoice(Activity from, Intent toInvoice, String name, String company, String number) {
        InvoiceInfoActivity invoice = Robolectric.buildActivity(InvoiceInfoActivity.class, toInvoice).setup().get();
        // A non-null company selects the company form and ignores the name; otherwise only the
        // personal name is filled.
        if (company != null) {
            invoice.findViewById(R.id.rb_company).performClick();
            ((EditText) invoice.findViewById(R.id.et_company_name)).setText(company);
            ((EditText) invoice.findViewById(R.id.et_taxpayer_number)).setText(number);
        } else {
            invoice.findViewById(R.id.rb_personal).performClick();
            ((EditText) invoice.findViewById(R.id.et_name)).setText(name);
        }
        invoice.findViewById(R.id.btn_sure).performClick();
        assertEquals("已保存", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(invoice).getResultCode());
        Intent result = shadowOf(invoice).getResultIntent();
        // receiveResult delivers the answer to the caller's onActivityResult, which is what
        // updates the caller's invoice line checked afterwards.
        shadowOf(from).receiveResult(toInvoice, Activity.RESULT_OK, result);
        return result.getStringExtra("message");
    }

    @Test
    public void theInvoiceIsKeptShownAndSentWithTheOrder() throws Exception {
        login("13800000002", "123456");
        PayActivity pay = PayActivityTest.payPageForThePlan();
        pay.findViewById(R.id.ll_invoice).performClick();
        // The invoice screen is opened from the very intent the pay page started, so it sees
        // exactly what PayActivity sent.
        String company = fillInvoice(pay, nextStarted(pay), null, "成都小日子文化有限公司", "91510100MA61234567");
        assertEquals("单位,成都小日子文化有限公司,91510100MA61234567", company);
        assertEquals(company, text(pay, R.id.tv_invoices));
        // The company name and number are also kept in AppConfig; the last part of the test relies
        // on them to prefill a fresh screen.
        assertEquals("成都小日子文化有限公司", AppConfig.getAppConfig().get("invoice_company"));
        assertEquals("91510100MA61234567", AppConfig.getAppConfig().get("invoice_number"));

        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // Even a cancelled payment leaves an order on the server under status "0", and its
        // user_msg must be the invoice string.
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
        assertEquals(company, serverOrders("0").get(0).getAsJsonObject().get("user_msg").getAsString());

        // the order's detail shows it; a changed invoice goes to the server when paying again
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor("the order", () -> rows(list, 0).size() == 1);
        rows(list, 0).get(0).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted(list)).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_invoice).getVisibility());
        assertEquals(company, text(detail, R.id.tv_invoices));

        detail.findViewById(R.id.ll_invoice).performClick();
        Intent toInvoice = nextStarted(detail);
        // The detail screen hands its current invoice string to the invoice screen as the
        // "invoice" extra.
        assertEquals(company, toInvoice.getStringExtra("invoice"));
        String personal = fillInvoice(detail, toInvoice, "张小日", null, null);
        assertEquals("个人,张小日", personal);
        assertEquals(personal, text(detail, R.id.tv_invoices));
        // Resetting toasts makes the wait below match the cancel toast of this second payment, not
        // the one left from the first.
        ShadowToast.reset();
        detail.findViewById(R.id.order_option_pay).performClick();
        waitFor("the unpaid answer", () -> "支付已取消".equals(toast()));
        assertEquals(personal, serverOrders("0").get(0).getAsJsonObject().get("user_msg").getAsString());

        // reopened, the personal invoice shows its name; one without a name, or a company one without its number stays open to be completed
        detail.findViewById(R.id.ll_invoice).performClick();
        InvoiceInfoActivity reopened = Robolectric.buildActivity(InvoiceInfoActivity.class, nextStarted(detail)).setup().get();
        assertEquals("张小日", text(reopened, R.id.et_name));
        ((EditText) reopened.findViewById(R.id.et_name)).setText(" ");
        reopened.findViewById(R.id.btn_sure).performClick();
        assertEquals("请填写个人姓名", toast());
        assertFalse(reopened.isFinishing());
        reopened.findViewById(R.id.rb_company).performClick();
        ((EditText) reopened.findViewById(R.id.et_company_name)).setText("成都小日子文化有限公司");
        reopened.findViewById(R.id.btn_sure).performClick();
        assertEquals("请填写公司名称和纳税人识别号", toast());
        assertFalse(reopened.isFinishing());

        // opened anew with no invoice, the page is filled from what was kept
        Intent fresh = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class).putExtra("invoice", "");
        InvoiceInfoActivity again = Robolectric.buildActivity(InvoiceInfoActivity.class, fresh).setup().get();
        assertEquals("张小日", text(again, R.id.et_name));
        assertEquals("成都小日子文化有限公司", text(again, R.id.et_company_name));
        assertEquals("91510100MA61234567", text(again, R.id.et_taxpayer_number));
    }
}
