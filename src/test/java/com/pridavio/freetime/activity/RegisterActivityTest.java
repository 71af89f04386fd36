package com.pridavio.freetime.activity;

import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The earlier sign-up screen, which nothing in the app opens now. */
public class RegisterActivityTest extends AccountTestBase {

    @Test
    public void aNewUserSignsUpWithAnSmsCodeAndAnAvatar() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.user_phone, "13900000009");
        assertEquals("验证码即将发送到您的手机", clickAndToast(a, R.id.nyzm));
        type(a, R.id.user_yzm, server.lastCode("13900000009"));
        type(a, R.id.user_name, "小新");
        type(a, R.id.user_pwd, "abc123");
        a.onActivityResult(100, 1004, PublishCommentActivityTest.picked(1));
        assertEquals("注册成功", clickAndToast(a, R.id.regg));
        assertTrue(a.isFinishing());
        assertEquals(1, serverPost("/user/login/", "phone", "13900000009", "password", "abc123").get("code").getAsInt());
    }
}
