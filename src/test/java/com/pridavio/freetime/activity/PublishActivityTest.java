/*
 * Checks what a tap on the publish screen's contact line does in three cases, each screen being
 * opened through opened(). When a launchable chat app is registered, the tap copies the served id
 * to the clipboard, shows a toast and starts that app. When no such app is registered, a different
 * toast appears. When the server cannot be reached, the line shows fallback text and the tap
 * copies and starts nothing. The server address is a process-wide system property, so a test that
 * changes it restores it in finally.
 */
package com.pridavio.freetime.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishActivityTest extends AppTestBase {

    /**
     * The package manager is told about this component, and the started intent's component is
     * compared against it.
     */
    private static final ComponentName WECHAT = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.application.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Runs the activity through setup, then polls until the contact line holds the served id,
     * because that text arrives from the server after the screen is up. Without the wait, the
     * click could land on the text shown before the reply.
     */
    private static PublishActivity opened() {
        final PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        waitFor("the served WeChat id", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.tv_wechat)).getText().toString().contains("xiaorizi_service01");
            }
        });
        return a;
    }

    @Test
    public void tappingTheServedWeChatIdCopiesItAndOpensWeChat() throws Exception {
        // An activity only resolves as a launchable app if it has a MAIN action with the LAUNCHER
        // category, so both are put on the filter before it is registered.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.application.getPackageManager()).addActivityIfNotPresent(WECHAT);
        shadowOf(RuntimeEnvironment.application.getPackageManager()).addIntentFilterForActivity(WECHAT, launcher);
        // With activity checking on, starting an intent that resolves to nothing is not recorded
        // as a start, so the second test sees no chat app.
        shadowOf(RuntimeEnvironment.application).checkActivities(true);
        PublishActivity a = opened();
        a.findViewById(R.id.tv_wechat).performClick();
        // The copied id is read back as the clip item's URI, so this only passes if the clip was
        // stored as a URI and not as plain text.
        assertEquals("xiaorizi_service01", clipboard().getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("已复制微信号到系统粘贴板", ShadowToast.getTextOfLatestToast());
        Intent wechat = shadowOf(a).getNextStartedActivity();
        assertEquals(WECHAT, wechat.getComponent());
    }

    @Test
    public void withoutWeChatItSaysSoAndWithoutAnAnswerTheTapDoesNothing() {
        shadowOf(RuntimeEnvironment.application).checkActivities(true);
        PublishActivity a = opened();
        a.findViewById(R.id.tv_wechat).performClick();
        assertEquals("xiaorizi_service01", clipboard().getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());

        // Clearing the clip first lets hasPrimaryClip below show that the tap after a failed
        // request copied nothing.
        clipboard().clearPrimaryClip();
        // Points the screen at a port where the test expects the request to fail, so the screen
        // has to fall back to its local text.
        System.setProperty("freetime.server", "http://127.0.0.1:1");
        try {
            PublishActivity b = Robolectric.buildActivity(PublishActivity.class).setup().get();
            // This polls no condition: it idles three seconds to let the failed request finish,
            // then checks for the fallback contact text.
            idleFor(3000);
            assertTrue(((TextView) b.findViewById(R.id.tv_wechat)).getText().toString().contains("samplecontact"));
            b.findViewById(R.id.tv_wechat).performClick();
            assertFalse(clipboard().hasPrimaryClip());
            assertNull(shadowOf(b).getNextStartedActivity());
        } finally {
            // Restores the test server's port so later tests in the same JVM reach it again.
            System.setProperty("freetime.server", "http://127.0.0.1:" + server.port());
        }
    }
}
