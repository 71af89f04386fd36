package com.pridavio.freetime.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.tablayoutFrgment.ActivityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiyActivityTest extends DetailTestSupport {

    /** The list of the tab's fragment, once it has loaded. */
    private static ListView tabList(DiyActivity a, int tab) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.data_vp);
        vp.setCurrentItem(tab);
        idleFor(500);
        DetailPagesTest.settleOld();
        ActivityFragment f = (ActivityFragment) vp.getAdapter().instantiateItem(vp, tab);
        return (ListView) f.getView().findViewById(R.id.mListview);
    }

    @Test
    public void theCategoryShowsItsTagsAndEachTabListsItsEventsInTheCity() {
        DiyActivity a = Robolectric.buildActivity(DiyActivity.class,
                new Intent().putExtra("title", "手作").putExtra("id", 12).putExtra("city_id", 1)).setup().get();
        DetailPagesTest.settleOld();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.title_tl);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("木工", tabs.getTabAt(2).getText().toString());

        ListView all = tabList(a, 0);
        assertEquals(3, all.getAdapter().getCount() - all.getFooterViewsCount());
        assertTrue(shows(all, "周末陶艺体验"));
        assertTrue(shows(all, "¥168"));
        assertFalse(shows(all, "北京胡同陶艺课"));

        ListView wood = tabList(a, 2);
        assertEquals(1, wood.getAdapter().getCount() - wood.getFooterViewsCount());
        assertTrue(shows(wood, "木工小板凳"));
        wood.performItemClick(wood.getChildAt(0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailPages.class.getName(), next.getComponent().getClassName());
        assertEquals(3103, next.getIntExtra("eventId", 0));
    }
}
