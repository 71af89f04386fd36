/*
 * Checks the splash screen's one action: the begin button starts the shop publish form and
 * finishes the splash.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The earlier lead-in to publishing a shop, which nothing in the app opens now. */
public class PublishShopSplashActivityTest extends AppTestBase {

    @Test
    public void beginSlidesTheCardAwayAndOpensThePublishForm() {
        PublishShopSplashActivity a = Robolectric.buildActivity(PublishShopSplashActivity.class).setup().get();
        a.findViewById(R.id.publish_begin).performClick();
        // nextStarted returns the intent the splash activity started.
        Intent next = nextStarted(a);
        assertEquals(PublishShopActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself rather than staying under the form.
        assertTrue(a.isFinishing());
    }
}
