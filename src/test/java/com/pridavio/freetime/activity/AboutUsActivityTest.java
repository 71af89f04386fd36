/*
 * Opens the about screen with an "action" extra and checks two labels: the version, which is
 * fixed, and the contact line, which the screen replaces with the server's answer when one arrives
 * and otherwise keeps at its built-in text.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class AboutUsActivityTest extends AppTestBase {

    private static AboutUsActivity open() {
        return Robolectric.buildActivity(AboutUsActivity.class, new Intent().putExtra("action", "1")).setup().get();
    }

    private static String text(AboutUsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionAndTheServedContact() {
        final AboutUsActivity a = open();
        assertEquals("当前版本: v1.0.0", text(a, R.id.version));
        // The contact arrives through a request, so it is polled until the served text shows
        // rather than read once after setup.
        waitFor("the served contact", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "店铺推广/合作：微信 xiaorizi_service01".equals(text(a, R.id.abtx3));
            }
        });
    }

    @Test
    public void withoutAnAnswerTheBuiltInContactStays() {
        // Port 1 on the local host does not answer, so the request fails; the finally block points
        // the property back at the test server for later tests.
        System.setProperty("freetime.server", "http://127.0.0.1:1");
        try {
            AboutUsActivity a = open();
            // Gives the failed request time to come back before the text is checked.
            idleFor(3000);
            assertEquals("店铺推广/合作：微信 partner_account01", text(a, R.id.abtx3));
        } finally {
            System.setProperty("freetime.server", "http://127.0.0.1:" + server.port());
        }
    }
}
