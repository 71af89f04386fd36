/*
 * Checks WebInfoActivity in the two modes chosen by its isAds extra. As an article page it loads
 * the url extra into its WebView and shows a like button that stores a like and then removes it.
 * After finish() it must have left a result intent whose iscancel extra is true. As an ad page it
 * shows the title extra and hides both right-hand buttons.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebInfoActivityTest extends DetailTestSupport {

    @Test
    public void anArticlePageIsShownAndItsLikeIsStoredThenTakenBack() {
        login(PLAIN_PHONE);
        String url = "http://127.0.0.1:" + server.port() + "/h5/case/302";
        // 开屏广告 root_type 3 传来的内容
        Intent intent = new Intent().putExtra("id", "302").putExtra("url", url).putExtra("img", "")
                .putExtra("title", "花店的第二条曲线：下午茶").putExtra("shareurl", url).putExtra("isAds", false);
        WebInfoActivity a = Robolectric.buildActivity(WebInfoActivity.class, intent).setup().get();
        settle();
        // An article is loaded by URL, so the last loaded URL must equal the url extra exactly.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());

        View like = a.findViewById(R.id.btn_img_right_1);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        settle();
        assertTrue(liked(1002, 3, 302));
        like.performClick();
        settle();
        assertFalse(liked(1002, 3, 302));
        a.finish();
        // The result intent is read only after finish(), so the activity must have set it by then.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("iscancel", false));
    }

    @Test
    public void anAdPageShowsItsTitleWithoutLikeOrShare() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:" + server.port() + "/h5/ad")
                .putExtra("title", "小日子商业课").putExtra("isAds", true);
        WebInfoActivity a = Robolectric.buildActivity(WebInfoActivity.class, intent).setup().get();
        // There is no settle() before this check: the title must be on screen right after setup.
        assertTrue(shows(a.getWindow().getDecorView(), "小日子商业课"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_img_right_1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_img_right_2).getVisibility());
    }
}
