/*
 * Tests FeedBackActivity's checks and its submission. The send helper fills the contact and
 * content fields and taps send. After each send the test reads the latest toast, whether the
 * screen is finishing, and what the test server stored. Logging in first makes user 1001 the
 * sender, and that id is later read back from the stored feedback.
 */
package com.pridavio.freetime.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.pridavio.freetime.activity.CollectionActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedBackActivityTest extends AppTestBase {

    /**
     * Both fields are set before the click, so each send is judged on exactly these two values.
     */
    private static void send(FeedBackActivity a, String email, String content) {
        ((EditText) a.findViewById(R.id.comment_phone)).setText(email);
        ((EditText) a.findViewById(R.id.comment_article)).setText(content);
        a.findViewById(R.id.send_btn).performClick();
    }

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() {
        login("13800000001");
        final FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // 没写内容、邮箱不对：只提示，不发送
        send(a, "owner1001@mail.example", "   ");
        assertEquals("来点只言片语吧！", ShadowToast.getTextOfLatestToast());
        send(a, "owner1001", "希望多一些花店的案例");
        assertEquals("请输入您的邮箱~", ShadowToast.getTextOfLatestToast());
        // Any request a rejected send might have started gets a second to reach the server, so the
        // empty store below really means nothing was sent.
        idleFor(1000);
        assertTrue(server.storedFeedback().isEmpty());
        assertFalse(a.isFinishing());

        // Spaces around both values check that the screen trims them: the stored contact and
        // content come back without them.
        send(a, " owner1001@mail.example ", " 希望多一些花店的案例 ");
        waitFor("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals("反馈成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.storedFeedback().size());
        JsonObject kept = server.storedFeedback().get(0);
        assertEquals("1001", kept.get("user_id").getAsString());
        assertEquals("owner1001@mail.example", kept.get("contact").getAsString());
        // Version and channel were never typed; they are filled in by the app itself, with the
        // channel sent as an empty string.
        assertEquals("1.0.0", kept.get("version").getAsString());
        assertEquals("", kept.get("channel").getAsString());
        assertEquals("希望多一些花店的案例", kept.get("content").getAsString());
    }
}
