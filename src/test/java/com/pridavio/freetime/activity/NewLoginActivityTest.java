package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pridavio.freetime.R;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewLoginActivityTest extends AccountTestBase {

    @Test
    public void loginStoresTheUserAndClosesOnceTheDeviceIsRegistered() {
        NewLoginActivity login = logIn("13800000001", "123456");

        assertTrue(SharePrefrenUtil.isLogin());
        assertEquals(1001, SharePrefrenUtil.getInfo().getUser_id());
        assertEquals("小日子店主", SharePrefrenUtil.getInfo().getName());
        assertTrue(SharePrefrenUtil.getInfo().getVip_info().isIs_vip());
        assertEquals("1001", XGPushManager.getAccount());
        // identity "1" is already chosen
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        assertEquals("请输入电话号", clickAndToast(login, R.id.btn_login));
        type(login, R.id.user_name, "1380000");
        assertEquals("请输入正确的电话号", clickAndToast(login, R.id.btn_login));
        type(login, R.id.user_name, "13800000001");
        assertEquals("请输入密码", clickAndToast(login, R.id.btn_login));
        type(login, R.id.user_pwd, "654321");
        assertEquals("登录失败,账号或密码错误！", clickAndToast(login, R.id.btn_login));

        assertFalse(SharePrefrenUtil.isLogin());
        assertNull(SharePrefrenUtil.getInfo());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aUserWithoutIdentityChoosesOneAfterLogin() {
        NewLoginActivity login = logIn("13800000002", "123456");
        Intent toSelect = nextStarted(login);
        assertEquals(SelectIdentityActivity.class.getName(), toSelect.getComponent().getClassName());

        SelectIdentityActivity select = Robolectric.buildActivity(SelectIdentityActivity.class, toSelect).setup().get();
        select.findViewById(R.id.rb_2).performClick();
        Intent toNext = nextStarted(select);
        assertEquals(SelectIdentityNextActivity.class.getName(), toNext.getComponent().getClassName());
        assertEquals(2, toNext.getIntExtra("type", 0));

        SelectIdentityNextActivity next = Robolectric.buildActivity(SelectIdentityNextActivity.class, toNext).setup().get();
        assertEquals("请选择第一个选项", clickAndToast(next, R.id.btn_start));
        pick(next, R.id.rv_estate1, 1);   // 咖啡馆
        pick(next, R.id.rv_estate2, 1);   // 加盟
        pick(next, R.id.rv_estate3, 0);   // 5万+
        assertEquals("设置身份成功", clickAndToast(next, R.id.btn_start));
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        assertTrue(next.isFinishing());

        shadowOf(select).receiveResult(toNext, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());

        // the settings screen reads the identity back from the server
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        assertEquals("欲经营生活方式店铺者", text(setting, R.id.tv_identity));
    }

    static void pick(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
