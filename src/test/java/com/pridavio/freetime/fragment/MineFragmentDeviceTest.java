/*
 * Applies the one-device rule from the Mine tab. After logging in and seeing the user's name, the
 * test logs the same account in through the server and registers a different device id for it. It
 * then shows Mine again, which must log this device out, clear the stored info, show the login
 * label, and open a dialog with the re-login message. That dialog's button leads to
 * NewLoginActivity. After logging in again, the cases entry opens CollectionActivity with type 2.
 */
package com.pridavio.freetime.fragment;

import android.app.Dialog;
import android.content.Intent;

import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.AccountTestBase;
import com.pridavio.freetime.activity.CollectionActivity;
import com.pridavio.freetime.activity.MainActivity;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.StartTest;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-device rule, as the Mine tab applies it. */
public class MineFragmentDeviceTest extends AccountTestBase {

    /**
     * Leaves for the home tab and comes back, so the Mine tab is entered anew each time; settle
     * lets the server's answers arrive.
     */
    private static void showMine(MainActivity main) {
        main.findViewById(R.id.ll_home).performClick();
        main.findViewById(R.id.ll_my).performClick();
        settle();
    }

    @Test
    public void aLoginOnAnotherDeviceLogsThisOneOut() throws Exception {
        logIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        showMine(main);
        assertTrue(SharePrefrenUtil.isLogin());
        assertEquals("小日子店主", text(main, R.id.user_name));

        // the same account logs in on another phone, which registers itself as the account's device
        assertEquals(1, serverPost("/user/login/", "phone", "13800000001", "password", "123456").get("code").getAsInt());
        assertEquals(1, serverPost("/user/device/register/", "user_id", "1001", "device_id", "another-phone").get("code").getAsInt());

        showMine(main);
        assertFalse(SharePrefrenUtil.isLogin());
        assertNull(SharePrefrenUtil.getInfo());
        assertEquals("登录", text(main, R.id.user_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StartTest.showsText(dialog.getWindow().getDecorView(), "您的账号已在另外一个设备登录，需要重新登录"));

        while (shadowOf(main).getNextStartedActivity() != null) ;
        dialog.findViewById(R.id.evaluate).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());

        // logged in here again (this phone is the account's device once more), the cases entry opens
        logIn("13800000001", "123456");
        showMine(main);
        main.findViewById(R.id.ll_case).performClick();
        settle();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), next.getComponent().getClassName());
        // The cases entry passes type 2; MineFragmentTest shows 0 and 1 for the shop and course
        // entries.
        assertEquals(2, next.getIntExtra("type", -1));
    }
}
