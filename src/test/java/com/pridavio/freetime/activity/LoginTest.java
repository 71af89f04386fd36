package com.pridavio.freetime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;

/** The old Login: its buttons go through things, and a platform user is logged in on the server. */
public class LoginTest extends AccountTestBase {

    /** What the old screens read: the "user_id" preferences. */
    static SharedPreferences oldPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_id", Context.MODE_PRIVATE);
    }

    /** Taps QQ on the old Login and hands it the QQ user as ShareSDK would; answers once it has closed. */
    static Login signInOld(final String openId) {
        Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("Tag", "0")).setup().get();
        login.findViewById(R.id.qqlogin).performClick();
        final PlatformDb db = new PlatformDb() {
            @Override public String getUserId() { return openId; }
            @Override public String getUserName() { return "QQ昵称"; }
            @Override public String getUserGender() { return "m"; }
            @Override public String getUserIcon() { return ""; }
        };
        login.onComplete(new Platform(QQ.NAME) {
            @Override public PlatformDb getDb() { return db; }
        }, 8, new HashMap<String, Object>());
        waitFor("the old login to close", login::isFinishing);
        return login;
    }

    @Test
    public void qqUserIsLoggedInOnTheServerAndStoredForTheOldScreens() {
        Login weixin = Robolectric.buildActivity(Login.class, new Intent().putExtra("Tag", "0")).setup().get();
        weixin.findViewById(R.id.wxlogin).performClick();
        assertEquals("微信未安装,请先安装微信", toast());
        weixin.findViewById(R.id.login_btn).performClick();
        assertEquals(true, weixin.isFinishing());

        signInOld("qq-openid-1004");
        assertEquals(1004, oldPrefs().getInt("userid", 0));
        assertEquals("QQ老用户", oldPrefs().getString("user_name", null));

        // a QQ user the server does not know yet gets an account under the name sent
        signInOld("qq-openid-new");
        assertEquals("QQ昵称", oldPrefs().getString("user_name", null));
    }
}
