/*
 * Checks the video course screen in two ways. Opened from the course list on the tab at index 2,
 * row 4 starts VideoDetailActivity with id 705, and that screen then shows the served title, the
 * sign-up count, and a WebView page built around the course's video URL. Opened directly for a
 * logged-in user, its first right-hand button stores a like and takes it back on a second click.
 * settle() follows each step whose result depends on the server.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.fragment.ActivityShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailActivityTest extends DetailTestSupport {

    @Test
    public void aVideoCourseOpensTheVideoScreenWithItsServedContent() {
        MainActivity main = mainOnTab(2).get();
        settle();
        tapRow(list(main, ActivityShopFragment.class, 4), 4);
        Intent next = nextStarted(main);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(705, next.getIntExtra("id", 0));

        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
        settle();
        assertEquals("开店前必看的十节视频课", text(a, R.id.tv_title));
        assertEquals("356人报名", text(a, R.id.tv_join));
        // The page is loaded as data with a base URL, so the check reads the last
        // loadDataWithBaseURL call instead of a loaded URL.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/course/705", page.baseUrl);
        // The video's src must point at the same local server the page's base URL uses.
        assertTrue(page.data.contains("src=\"http://127.0.0.1:" + server.port() + "/video/course_705_1.mp4\""));
    }

    @Test
    public void aLikeIsStoredThenTakenBack() {
        login(PLAIN_PHONE);
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("id", 705)).setup().get();
        settle();
        a.findViewById(R.id.btn_img_right_1).performClick();
        settle();
        // The same button clicked a second time must undo the like, checked with the same three
        // arguments.
        assertTrue(liked(1002, 2, 705));
        a.findViewById(R.id.btn_img_right_1).performClick();
        settle();
        assertFalse(liked(1002, 2, 705));
    }
}
