/*
 * Tests how MapActivity reads the "wj" extra, a comma-separated latitude and longitude, and its
 * navigation button. The button starts an ACTION_VIEW intent with a geo URI built from the
 * coordinates, with the address as the query. When "wj" does not give two numbers, no activity is
 * started and a toast says the address was not found.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;

import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MapActivityTest extends DetailTestSupport {

    @Test
    public void theCoursePlaceIsMarkedAndNavigationHandsItToAMapApp() {
        // 课程详情传来的城市、地址与 "纬度,经度"
        Intent intent = new Intent().putExtra("city", "成都").putExtra("address", "成都市武侯区玉林西路12号")
                .putExtra("wj", "30.6318,104.0521");
        MapActivity a = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The 1e-9 tolerance absorbs double parsing while still catching swapped or misread
        // coordinates.
        assertEquals(30.6318, a.lat, 1e-9);
        assertEquals(104.0521, a.lon, 1e-9);

        a.findViewById(R.id.btn_right_1).performClick();
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // The URI keeps latitude before longitude, the same order as in "wj", and carries the
        // address unencoded as the q parameter.
        assertEquals("geo:30.6318,104.0521?q=成都市武侯区玉林西路12号", nav.getDataString());
    }

    @Test
    public void withoutADestinationNavigationSaysTheAddressIsNotFound() {
        // "wj" without two numbers leaves the destination unknown
        Intent intent = new Intent().putExtra("city", "成都").putExtra("address", "成都市武侯区玉林西路12号").putExtra("wj", "");
        MapActivity a = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_right_1).performClick();
        // An empty "wj" leaves no destination, so the tap must start nothing and only show the
        // toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("地址未找到", ShadowToast.getTextOfLatestToast());
    }
}
