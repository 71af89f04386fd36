/*
 * Tests FindPwdActivity, which reuses one phone field and one button for each step. The first tap
 * asks for an SMS code, and the second submits the code read back from the server. The button then
 * shows the confirm label, and the third tap saves the new password. The second test clears focus
 * before tapping the back arrow, so closing does not depend on a focused field.
 */
package com.pridavio.freetime.activity;

import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The earlier password screen, which nothing in the app opens now. */
public class FindPwdActivityTest extends AccountTestBase {

    @Test
    public void aUserSetsANewPasswordWithAnSmsCode() throws Exception {
        FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(a, R.id.regist_phone, "13800000002");
        a.findViewById(R.id.regist_btn).performClick();
        settle();
        // The code goes into the phone field because the screen reuses that field for the code
        // step.
        type(a, R.id.regist_phone, server.lastCode("13800000002"));
        a.findViewById(R.id.regist_btn).performClick();
        settle();
        assertEquals("确认修改", text(a, R.id.regist_btn));
        type(a, R.id.regist_pwd, "newpass");
        type(a, R.id.regist_name, "newpass");
        assertEquals("修改成功", clickAndToast(a, R.id.regist_btn));
        assertTrue(a.isFinishing());
        // A direct login POST with the new password proves the server stored it, not just that the
        // screen reported success.
        assertEquals(1, serverPost("/user/login/", "phone", "13800000002", "password", "newpass").get("code").getAsInt());
    }

    @Test
    public void theBackArrowClosesTheScreenWithNoFieldFocused() {
        FindPwdActivity a = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        if (a.getCurrentFocus() != null) a.getCurrentFocus().clearFocus();
        assertNull(a.getCurrentFocus());
        a.findViewById(R.id.btn_left_back).performClick();
        assertTrue(a.isFinishing());
    }
}
