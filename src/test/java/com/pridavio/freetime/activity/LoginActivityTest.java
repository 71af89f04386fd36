/*
 * Tests LoginActivity by typing a phone number and password, tapping login and settling the
 * request. It then checks that the screen finished with result code 120 and that SharePrefrenUtil
 * now holds user 1002. The controller is kept so the activity can be destroyed at the end.
 */
package com.pridavio.freetime.activity;

import com.pridavio.freetime.R;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The earlier login screen, which nothing in the app opens now. */
public class LoginActivityTest extends AccountTestBase {

    @Test
    public void aUserLogsInWithPhoneAndPassword() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = login.get();
        type(a, R.id.user_name, "13800000002");
        type(a, R.id.user_pwd, "123456");
        a.findViewById(R.id.login_btn).performClick();
        settle();
        // settle lets the login request and its answer finish before the finishing state and
        // stored user are read.
        assertTrue(a.isFinishing());
        assertEquals(120, shadowOf(a).getResultCode());
        assertEquals(1002, SharePrefrenUtil.getInfo().getUser_id());
        // its static WeChat login handler is cleared only here
        login.destroy();
    }
}
