/*
 * Tests ImagePagerActivity with two picture URLs on the test server. The pager must open at the
 * index passed in the intent, with a matching indicator, and the test waits for a page's picture
 * to load. The test then taps download and compares the saved file byte for byte with what the
 * server serves. The served helper fetches the URL itself, so the expected bytes do not come from
 * the app's own download code.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ImagePagerActivityTest extends DetailTestSupport {

    /**
     * Reads the whole response into memory in 4096-byte chunks; the loop stops once read returns a
     * count that is not above zero, which includes the -1 at end of stream.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void thePagerOpensAtTheTappedPictureAndSavesItThroughDownloadImg() throws Exception {
        String base = "http://127.0.0.1:" + server.port() + "/img/";
        String[] urls = {base + "case_301_a.jpg", base + "case_301_b.jpg"};
        Intent intent = new Intent().putExtra("image_urls", urls).putExtra("image_index", 1);
        ImagePagerActivity a = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // Index 1 of two pictures reads as 2/2, since the indicator counts from one.
        assertEquals("2/2", text(a, R.id.indicator));
        final ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        waitFor("the picture on the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    ViewGroup page = (ViewGroup) pager.getChildAt(i);
                    // A page counts as loaded when its second child has been hidden and the
                    // ImageView at child 0 holds a drawable. Each child the pager holds is
                    // checked, so any loaded page ends the wait.
                    if (page.getChildAt(1).getVisibility() == View.GONE && ((ImageView) page.getChildAt(0)).getDrawable() != null) return true;
                }
                return false;
            }
        });

        a.findViewById(R.id.download).performClick();
        final File saved = new File(AppConfig.SAVE_IMAGE_PATH, "case_301_b.jpg");
        // The save finishes in the background, so the test waits for a toast before reading the
        // message and the file.
        waitFor("the saved picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("图片已保存到本地xiaorizi/img目录", ShadowToast.getTextOfLatestToast());
        // The file is named after the URL's last path segment and must match the served bytes
        // exactly.
        assertArrayEquals(served(urls[1]), Files.readAllBytes(saved.toPath()));
    }
}
