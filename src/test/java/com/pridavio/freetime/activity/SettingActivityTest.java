/*
 * Drives the settings screen through its rows. Each test logs in one account and opens the screen
 * through openSettings(), which settles the initial load. click() taps a row and returns what it
 * started for a result. returnTo() passes a child screen's result code and intent back, standing
 * in for the return from that screen. serverUser() logs in against the server directly, to check
 * what the server stored after each change. The name and password tests use different phone
 * numbers, and each checks the value it changed.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.DialogUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AccountTestBase {

    private static SettingActivity openSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        return setting;
    }

    /**
     * Returns null when the tapped row started nothing for a result.
     */
    private static ShadowActivity.IntentForResult click(SettingActivity setting, int row) {
        setting.findViewById(row).performClick();
        return shadowOf(setting).getNextStartedActivityForResult();
    }

    /** Hands what the opened screen set as its result back to the settings screen. */
    private static void returnTo(SettingActivity setting, ShadowActivity.IntentForResult opened, Activity from) {
        shadowOf(setting).receiveResult(opened.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static JsonObject serverUser(String phone, String password) throws Exception {
        // The reply carries a code and, on success, the user under data.
        return serverPost("/user/login/", "phone", phone, "password", password);
    }

    @Test
    public void editNickname() throws Exception {
        logIn("13800000001", "123456");
        SettingActivity setting = openSettings();
        ShadowActivity.IntentForResult toInput = click(setting, R.id.worl2);
        // The nickname row starts its input screen with request code 1.
        assertEquals(1, toInput.requestCode);

        InputActivity input = Robolectric.buildActivity(InputActivity.class, toInput.intent).setup().get();
        EditText name = input.findViewById(R.id.input_info);
        // The input field opens prefilled with the current name.
        assertEquals("小日子店主", name.getText().toString());
        name.setText("");
        // An empty name is refused with a toast before anything is sent.
        assertEquals("请输入昵称", clickAndToast(input, R.id.btn_login));
        // the user taps the field and types
        shadowOf(input).setCurrentFocus(name);
        name.setText("街角店主");
        assertEquals("修改成功", clickAndToast(input, R.id.btn_login));
        assertTrue(input.isFinishing());

        // After the result is passed back, the new name is checked in three places: the screen
        // label, the stored user info and the server's copy.
        returnTo(setting, toInput, input);
        assertEquals("街角店主", text(setting, R.id.woset1));
        assertEquals("街角店主", SharePrefrenUtil.getInfo().getName());
        assertEquals("街角店主", serverUser("13800000001", "123456").getAsJsonObject("data").get("name").getAsString());
    }

    @Test
    public void changeAvatar() throws Exception {
        logIn("13800000002", "123456");
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.rl_header).performClick();
        DialogUtil.mDialog.mRootView.findViewById(R.id.mBtn_Photo).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(setting).getNextStartedActivityForResult();
        // The avatar picker is started with request code 100.
        assertEquals(100, toPicker.requestCode);

        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).create().get();
        returnTo(setting, toPicker, picker);
        final String files = "http://127.0.0.1:" + server.port() + "/cos/files/";
        // Polls until the stored user's photo is a URL on the server's file path, meaning the
        // upload and the profile update both finished; settle then drains the remaining UI work.
        waitFor("the new avatar", () -> SharePrefrenUtil.getInfo().getHead_photo().startsWith(files));
        settle();

        String url = SharePrefrenUtil.getInfo().getHead_photo();
        assertEquals(url, serverUser("13800000002", "123456").getAsJsonObject("data").get("head_photo").getAsString());
        // Fetches the stored file over HTTP to check that the upload kept real bytes.
        HttpURLConnection stored = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, stored.getResponseCode());
        assertTrue(stored.getContentLength() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickThatIsNoImageIsNotUploadedAndAFailedUploadSaysSo() throws Exception {
        logIn("13800000002", "123456");
        SettingActivity setting = openSettings();
        // Under native graphics the empty file fails to decode, so no progress dialog is ever
        // created.
        setting.onActivityResult(100, 1004, RegisterActivityTest.noImage());
        assertNull(ShadowDialog.getLatestDialog());

        System.setProperty("freetime.server", "http://127.0.0.1:1");
        try {
            // A real PNG against an unreachable server reaches the upload step, and that upload
            // fails.
            setting.onActivityResult(100, 1004, PublishCommentActivityTest.picked(1));
            waitFor("the failed upload", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("freetime.server", "http://127.0.0.1:" + server.port());
        }
        // After the failure toast, the progress dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePassword() throws Exception {
        logIn("13800000003", "123456");
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.worl).performClick();
        // The password screen is built from the intent the settings screen started.
        SettingPasswordActivity password = Robolectric.buildActivity(SettingPasswordActivity.class, nextStarted(setting)).setup().get();

        // Submitting empty fields shows the checks in order: the code is checked before the
        // password.
        assertEquals("请输入验证码", clickAndToast(password, R.id.btn_login));
        // requestCode asks for a code on this screen and returns the code the server issued for
        // the phone.
        type(password, R.id.user_code, requestCode(password, "13800000003"));
        assertEquals("请输入密码", clickAndToast(password, R.id.btn_login));
        type(password, R.id.user_pwd, "changed3");
        assertEquals("修改成功", clickAndToast(password, R.id.btn_login));
        assertTrue(password.isFinishing());
        // Logging in with the new password returns code 1, so the server stored the change.
        assertEquals(1, serverUser("13800000003", "changed3").get("code").getAsInt());
    }

    @Test
    public void identityFromSettings() {
        logIn("13800000001", "123456");
        SettingActivity setting = openSettings();
        // The label shows the identity stored for this account.
        assertEquals("商业地产从业者", text(setting, R.id.tv_identity));
        ShadowActivity.IntentForResult toIdentity = click(setting, R.id.wor);

        SelectIdentityActivity select = Robolectric.buildActivity(SelectIdentityActivity.class, toIdentity.intent).setup().get();
        // The third radio plus start saves the identity directly, and the screen finishes without
        // opening a next screen.
        select.findViewById(R.id.rb_3).performClick();
        select.findViewById(R.id.btn_start).performClick();
        settle();
        assertTrue(select.isFinishing());
        returnTo(setting, toIdentity, select);
        assertEquals("其他", text(setting, R.id.tv_identity));
        // A newly built settings screen shows the same label, so the change was stored and not
        // only shown.
        assertEquals("其他", text(openSettings(), R.id.tv_identity));

        // through a radio, the next screen's tags and its done button
        toIdentity = click(setting, R.id.wor);
        select = Robolectric.buildActivity(SelectIdentityActivity.class, toIdentity.intent).setup().get();
        // The second radio opens a next screen instead, and results then pass back in a chain:
        // next screen to selection screen to settings.
        select.findViewById(R.id.rb_2).performClick();
        Intent toNext = nextStarted(select);
        SelectIdentityNextActivity next = Robolectric.buildActivity(SelectIdentityNextActivity.class, toNext).setup().get();
        // pick selects the item at the given index in each tag list of the next screen.
        NewLoginActivityTest.pick(next, R.id.rv_estate1, 1);
        NewLoginActivityTest.pick(next, R.id.rv_estate2, 1);
        NewLoginActivityTest.pick(next, R.id.rv_estate3, 0);
        assertEquals("设置身份成功", clickAndToast(next, R.id.btn_start));
        shadowOf(select).receiveResult(toNext, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        assertTrue(select.isFinishing());
        returnTo(setting, toIdentity, select);
        assertEquals("欲经营生活方式店铺者", text(setting, R.id.tv_identity));
    }

    @Test
    public void logout() {
        logIn("13800000001", "123456");
        // After login the push account is the user's id. Logout below replaces it with an
        // asterisk.
        assertEquals("1001", XGPushManager.getAccount());
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.to_out).performClick();

        assertFalse(SharePrefrenUtil.isLogin());
        assertNull(SharePrefrenUtil.getInfo());
        assertEquals("*", XGPushManager.getAccount());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void leavingSettingsLoggedInKeepsPush() {
        logIn("13800000001", "123456");
        // The activity is finished and then taken through pause, stop and destroy while still
        // logged in, so closing the screen is not mistaken for logging out.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        settle();
        c.get().finish();
        c.pause().stop().destroy();
        assertEquals("1001", XGPushManager.getAccount());
    }
}
