/*
 * Checks two member-card screens on their own: which pay method the buy screen keeps in PayType,
 * and the card number and end time the success screen builds from its intent extras.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;

import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The earlier member-card screens, which nothing in the app opens now. */
public class BuyVipActivityTest extends AccountTestBase {

    @Test
    public void thePayMethodTappedIsTheOneKept() {
        BuyVipActivity a = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        a.findViewById(R.id.rd_wx).performClick();
        // rd_wx sets PayType to 1 and rd_apliy back to 0; the field holds only the last tap.
        assertEquals(1, a.PayType);
        a.findViewById(R.id.rd_apliy).performClick();
        assertEquals(0, a.PayType);
    }

    @Test
    public void theSuccessScreenShowsTheCardAndItsEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVipSucActivity.class)
                .putExtra("card_id", "20180001").putExtra("end_time", "2019-06-30");
        BuyVipSucActivity a = Robolectric.buildActivity(BuyVipSucActivity.class, intent).setup().get();
        assertEquals("NO.20180001 有效期：2019-06-30", text(a, R.id.tv_vipid) + " " + text(a, R.id.tv_viptime));
    }
}
