package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class Dynamics_eventsTest extends AppTestBase {

    @Test
    public void listsTheCitysPostsOfFollowedUsersAndOpensThePoster() throws Exception {
        final Activity a = Robolectric.buildActivity(Dynamics_events.class, new Intent().putExtra("city_id", "1")).setup().get();
        waitFor("the list", () -> withText(a.getWindow().getDecorView(), "周末花艺沙龙") != null);
        assertTrue(withText(a.getWindow().getDecorView(), "¥59") != null);
        // 没人关注的 1001 的活动、别的城市的活动不在其中
        assertNull(withText(a.getWindow().getDecorView(), "咖啡拉花体验课"));
        assertNull(withText(a.getWindow().getDecorView(), "花店加盟说明会"));

        LikeLifeTest.row(a, "周末花艺沙龙").findViewById(R.id.mHeadImg).performClick();
        Intent master = nextStarted(a);
        assertEquals(MasterPage.class.getName(), master.getComponent().getClassName());
        assertEquals(1003, master.getIntExtra("uid", 0));
    }
}
