/*
 * Drives the login screen and the identity screens against the local server, then checks what ends
 * up in SharePrefrenUtil and in the push account. One flow starts with a phone login, goes through
 * SelectIdentityActivity and SelectIdentityNextActivity, and reads the chosen identity back on
 * SettingActivity. The error tests check the toast for each invalid input in turn. They also check
 * that the progress dialog is dismissed when the server refuses a WeChat login or the business
 * info. pick clicks a RecyclerView row by adapter position, so that row must already be laid out.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pridavio.freetime.R;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewLoginActivityTest extends AccountTestBase {

    @Test
    public void loginStoresTheUserAndClosesOnceTheDeviceIsRegistered() {
        // Account 13800000001 comes back as user 1001, a member, and the asserts below read each
        // of these from the stored user info.
        NewLoginActivity login = logIn("13800000001", "123456");

        assertTrue(SharePrefrenUtil.isLogin());
        assertEquals(1001, SharePrefrenUtil.getInfo().getUser_id());
        assertEquals("小日子店主", SharePrefrenUtil.getInfo().getName());
        assertTrue(SharePrefrenUtil.getInfo().getVip_info().isIs_vip());
        // The push account is bound to the user id as a string, so "1001" and not the number.
        assertEquals("1001", XGPushManager.getAccount());
        // identity "1" is already chosen
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Each click stops at the first failing check, so the fields are filled one at a time to
        // reach every message in order: empty phone, a seven-digit phone, no password, then a
        // password the server rejects.
        assertEquals("请输入电话号", clickAndToast(login, R.id.btn_login));
        type(login, R.id.user_name, "1380000");
        assertEquals("请输入正确的电话号", clickAndToast(login, R.id.btn_login));
        type(login, R.id.user_name, "13800000001");
        assertEquals("请输入密码", clickAndToast(login, R.id.btn_login));
        type(login, R.id.user_pwd, "654321");
        assertEquals("登录失败,账号或密码错误！", clickAndToast(login, R.id.btn_login));

        // A rejected login stores nothing and leaves the screen open for another try.
        assertFalse(SharePrefrenUtil.isLogin());
        assertNull(SharePrefrenUtil.getInfo());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aUserWithoutIdentityChoosesOneAfterLogin() {
        // Account 13800000002 has no identity yet, so the login starts SelectIdentityActivity
        // instead of closing quietly.
        NewLoginActivity login = logIn("13800000002", "123456");
        Intent toSelect = nextStarted(login);
        assertEquals(SelectIdentityActivity.class.getName(), toSelect.getComponent().getClassName());

        SelectIdentityActivity select = Robolectric.buildActivity(SelectIdentityActivity.class, toSelect).setup().get();
        // Choosing the second radio button passes type 2 on to the next screen, as the extra below
        // shows.
        select.findViewById(R.id.rb_2).performClick();
        Intent toNext = nextStarted(select);
        assertEquals(SelectIdentityNextActivity.class.getName(), toNext.getComponent().getClassName());
        assertEquals(2, toNext.getIntExtra("type", 0));

        SelectIdentityNextActivity next = Robolectric.buildActivity(SelectIdentityNextActivity.class, toNext).setup().get();
        // Pressing start before any list has a choice is refused with the prompt for the first
        // option.
        assertEquals("请选择第一个选项", clickAndToast(next, R.id.btn_start));
        pick(next, R.id.rv_estate1, 1);   // 咖啡馆
        pick(next, R.id.rv_estate2, 1);   // 加盟
        pick(next, R.id.rv_estate3, 0);   // 5万+
        assertEquals("设置身份成功", clickAndToast(next, R.id.btn_start));
        // The next screen finishes with RESULT_OK. Only feeding that result back to the select
        // screen through receiveResult makes the select screen finish too.
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        assertTrue(next.isFinishing());

        shadowOf(select).receiveResult(toNext, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());

        // the settings screen reads the identity back from the server
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // settle lets the settings screen's request answer before the identity label is read.
        settle();
        assertEquals("欲经营生活方式店铺者", text(setting, R.id.tv_identity));
    }

    @Test
    public void theLoginDialogClosesWhenTheServerRefusesTheWeChatLoginOrTheBusinessInfo() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // the WeChat step opened the dialog; without an openid the server refuses the login
        Utils.showProcessDialog(login, "正在登录...");
        // The handler message with what 2 is sent directly, so no WeChat app is involved. The
        // result must toast the failure and dismiss the dialog opened just above.
        login.getUiHandler().sendEmptyMessage(2);
        settle();
        assertEquals("登录失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // nobody is logged in, so the server refuses the business info
        Utils.showProcessDialog(login, "正在登录...");
        // checkVip is called directly while no user is stored, and the dialog must still be
        // dismissed afterwards.
        login.checkVip();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void everyPickedTagOfTheThirdListIsSaved() throws Exception {
        // Logs in user 1002, whose business info the final server query reads back.
        logIn("13800000002", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectIdentityNextActivity.class).putExtra("type", 3);
        SelectIdentityNextActivity next = Robolectric.buildActivity(SelectIdentityNextActivity.class, intent).setup().get();
        // 装修风格, 运营能力, and 产品技术 picked and taken back
        for (int position : new int[]{0, 2, 1, 1}) {
            // The clicks hit positions 0, 2, 1 and then 1 again, so the second click on 1 removes
            // it. The two tags left are saved in click order, joined by a full-width comma.
            pick(next, R.id.rv_estate3, position);
            // idleFor lets each click's UI update run before the next click.
            idleFor(20);
        }
        assertEquals("设置身份成功", clickAndToast(next, R.id.btn_start));
        // The saved tags are read from the server's business record for user 1002, not from the
        // screen.
        assertEquals("装修风格，运营能力", serverPost("/user/business/get/", "user_id", "1002")
                .getAsJsonObject("data").getAsJsonObject("business_data").get("business_tags").getAsString());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so a position
     * off screen or past the adapter ends in a NullPointerException here.
     */
    static void pick(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
