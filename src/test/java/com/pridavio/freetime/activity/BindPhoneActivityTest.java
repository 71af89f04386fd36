/*
 * Walks the phone screen through its three modes, chosen by the "type" extra: 1 registers a phone,
 * 2 finds a password, 3 binds a phone to the logged-in user. Each flow types a phone, asks for a
 * code, reads the code the server made for that phone, and submits. Registration continues on the
 * password screen and is then proved by logging in through the login screen. Refused input is
 * checked through the toast or dialog shown and by the screen staying open.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;

import com.pridavio.freetime.R;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneActivityTest extends AccountTestBase {

    /** Opens the phone screen the way the login screen does for the given link. */
    private static BindPhoneActivity fromLogin(int link) {
        // The login screen's own link builds the intent, so the extras are the ones the app sends;
        // the started intent is replayed into a new screen.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        return Robolectric.buildActivity(BindPhoneActivity.class, nextStarted(login)).setup().get();
    }

    private static BindPhoneActivity withType(int type) {
        return Robolectric.buildActivity(BindPhoneActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void registerThenLogin() {
        BindPhoneActivity bind = fromLogin(R.id.tv_registe);
        assertEquals("手机号注册", text(bind, R.id.title));
        type(bind, R.id.user_name, "13900000011");
        // On this screen user_pwd holds the SMS code, read from the server after it has answered
        // the code request.
        type(bind, R.id.user_pwd, requestCode(bind, "13900000011"));
        bind.findViewById(R.id.btn_login).performClick();
        // A valid code moves on to the password screen, passing the phone, and closes this one.
        Intent toPassword = nextStarted(bind);
        assertEquals(SettingPswActivity.class.getName(), toPassword.getComponent().getClassName());
        assertEquals("13900000011", toPassword.getStringExtra("phone"));
        assertTrue(bind.isFinishing());

        SettingPswActivity psw = Robolectric.buildActivity(SettingPswActivity.class, toPassword).setup().get();
        type(psw, R.id.setting_pwd, "secret11");
        // Setting the password is the step that answers with the registration toast and closes the
        // screen.
        assertEquals("注册成功", clickAndToast(psw, R.id.btn_login));
        assertTrue(psw.isFinishing());

        logIn("13900000011", "secret11");
        assertTrue(SharePrefrenUtil.isLogin());
        assertEquals("13900000011", SharePrefrenUtil.getInfo().getPhone());
    }

    @Test
    public void findPasswordSetsANewOne() throws Exception {
        BindPhoneActivity bind = fromLogin(R.id.tv_find);
        assertEquals("找回密码", text(bind, R.id.title));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.setting).getVisibility());
        type(bind, R.id.user_name, "13800000003");
        type(bind, R.id.user_pwd, requestCode(bind, "13800000003"));
        type(bind, R.id.setting_pwd, "newpass3");
        assertEquals("修改成功", clickAndToast(bind, R.id.btn_login));
        assertTrue(bind.isFinishing());

        // Code 0 from the login endpoint shows the old password no longer works.
        assertEquals(0, serverPost("/user/login/", "phone", "13800000003", "password", "123456").get("code").getAsInt());
        logIn("13800000003", "newpass3");
        // 1003 is the user who owns this phone, so the new password logged in the same account.
        assertEquals(1003, SharePrefrenUtil.getInfo().getUser_id());
    }

    @Test
    public void bindPhoneFromSettings() throws Exception {
        logIn("13800000002", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.worl5).performClick();
        // worl5 starts the bind screen for a result, with type 3.
        ShadowActivity.IntentForResult toBind = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(3, toBind.intent.getIntExtra("type", 0));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind.intent).setup().get();
        assertEquals("手机号绑定", text(bind, R.id.title));
        type(bind, R.id.user_name, "13900000022");
        type(bind, R.id.user_pwd, requestCode(bind, "13900000022"));
        bind.findViewById(R.id.btn_login).performClick();
        settle();
        assertTrue(bind.isFinishing());
        assertEquals("13900000022", SharePrefrenUtil.getInfo().getPhone());

        // Hands the bind screen's result back to settings by hand, after which settings shows the
        // new phone masked.
        shadowOf(setting).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("139****0022", text(setting, R.id.woset4));
        // Code 1 shows the bound phone now logs in with user 1002's existing password, so the
        // phone belongs to that account.
        assertEquals(1, serverPost("/user/login/", "phone", "13900000022", "password", "123456").get("code").getAsInt());
    }

    @Test
    public void wrongCodeAndEmptyFieldsAreRefused() {
        BindPhoneActivity bind = withType(1);
        // Phone checks run before any request: first an empty phone, then one of the wrong form.
        assertEquals("请输入电话号", clickAndToast(bind, R.id.tv_code));
        type(bind, R.id.user_name, "12345");
        assertEquals("请输入正确的电话号", clickAndToast(bind, R.id.tv_code));
        type(bind, R.id.user_name, "13900000033");
        assertEquals("请输入验证码", clickAndToast(bind, R.id.btn_login));
        String code = requestCode(bind, "13900000033");
        // Picks a code that differs from the real one whatever the server made, so the check must
        // fail.
        type(bind, R.id.user_pwd, code.equals("000000") ? "111111" : "000000");
        assertEquals("您输入的验证码错误", clickAndToast(bind, R.id.btn_login));
        assertNull(shadowOf(bind).getNextStartedActivity());
        assertFalse(bind.isFinishing());

        BindPhoneActivity find = withType(2);
        type(find, R.id.user_name, "13800000001");
        type(find, R.id.user_pwd, requestCode(find, "13800000001"));
        // In find-password mode a right code is not enough: an empty new password is refused.
        assertEquals("请输入密码", clickAndToast(find, R.id.btn_login));
        assertFalse(find.isFinishing());

        // The password screen refuses an empty password too.
        SettingPswActivity psw = Robolectric.buildActivity(SettingPswActivity.class,
                new Intent().putExtra("phone", "13900000033")).setup().get();
        assertEquals("请输入密码", clickAndToast(psw, R.id.btn_login));
        assertFalse(psw.isFinishing());
    }

    @Test
    public void aRegisteredPhoneCannotRegisterOrBeBound() {
        BindPhoneActivity bind = withType(1);
        type(bind, R.id.user_name, "13800000001");
        type(bind, R.id.user_pwd, requestCode(bind, "13800000001"));
        bind.findViewById(R.id.btn_login).performClick();
        SettingPswActivity psw = Robolectric.buildActivity(SettingPswActivity.class, nextStarted(bind)).setup().get();
        type(psw, R.id.setting_pwd, "whatever");
        psw.findViewById(R.id.btn_login).performClick();
        settle();
        // This refusal comes as a dialog, not a toast, so the dialog window's views are searched.
        assertTrue(StartTest.showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的手机号已经注册过啦"));
        assertFalse(psw.isFinishing());

        logIn("13800000001", "123456");
        BindPhoneActivity bindOther = withType(3);
        type(bindOther, R.id.user_name, "13800000003");
        type(bindOther, R.id.user_pwd, requestCode(bindOther, "13800000003"));
        // Binding a phone that another account holds is refused, and the stored phone stays the
        // logged-in user's.
        assertEquals("该手机号已被注册", clickAndToast(bindOther, R.id.btn_login));
        assertFalse(bindOther.isFinishing());
        assertEquals("13800000001", SharePrefrenUtil.getInfo().getPhone());
    }
}
