/*
 * Checks WelcomeActivity's two image switchers, which move together through three picture-and-text
 * pairs every 3000 ms. It also checks its UI handler's message 2, which after a refused login
 * closes the loading dialog and shows a failure toast. Both tests destroy the activity at the end.
 */
package com.pridavio.freetime.activity;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestBase {

    /** The picture the switcher shows, by resource name. */
    private static String shown(ImageSwitcher switcher) {
        ImageView v = (ImageView) switcher.getCurrentView();
        assertEquals(View.VISIBLE, v.getVisibility());
        // Names the drawable by the resource it was created from, e.g. welpic1, so the check does
        // not depend on pixels. The view must also be visible.
        return v.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyThreeSecondsTheNextPictureAndTextShow() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ImageSwitcher pic = welcome.get().findViewById(R.id.wlpic);
        ImageSwitcher txt = welcome.get().findViewById(R.id.wltxt);
        for (int turn = 0; turn < 4; turn++) {
            // Turns 0 to 3 give n = 1, 2, 3, 1, so the fourth turn checks that the rotation wraps
            // back to the first pair.
            int n = turn % 3 + 1;
            assertEquals("welpic" + n + " weltxt" + n, shown(pic) + " " + shown(txt));
            idleFor(3000);
        }
        // its static WeChat login handler is cleared only here
        welcome.destroy();
    }

    @Test
    public void aRefusedLoginClosesTheLoadingDialog() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // the WeChat or Weibo step opened the dialog; without an openid the server refuses the login
        Utils.showProcessDialog(welcome.get(), "正在登录...");
        // Sends message 2 straight to the handler, without going through a real login; the outcome
        // is read from the toast and from the dialog opened just above.
        welcome.get().getUiHandler().sendEmptyMessage(2);
        waitFor("the refused login", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        welcome.destroy();
    }
}
