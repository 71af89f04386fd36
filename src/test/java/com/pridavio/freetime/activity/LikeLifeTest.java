package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LikeLifeTest extends AppTestBase {

    /** The list row that shows this text. */
    static View row(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void listsTheCitysPostersAndFollowsAndUnfollowsOne() throws Exception {
        MasterPageTest.signInOld(1002, "", "新店主");
        final Activity a = Robolectric.buildActivity(LikeLife.class, new Intent().putExtra("city_id", "1")).setup().get();
        waitFor("the list", () -> withText(a.getWindow().getDecorView(), "老会员") != null);
        assertTrue(withText(a.getWindow().getDecorView(), "开一家自己的小店") != null);
        assertNull(withText(a.getWindow().getDecorView(), "新店主"));

        TextView follow = row(a, "老会员").findViewById(R.id.follow);
        assertEquals(R.mipmap.follow2, MasterPageTest.art(follow));
        follow.performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertTrue(MasterPageTest.follows(1002, 1003));
        follow = row(a, "老会员").findViewById(R.id.follow);
        assertEquals(R.mipmap.follow2w, MasterPageTest.art(follow));
        follow.performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertFalse(MasterPageTest.follows(1002, 1003));
        assertEquals(R.mipmap.follow2, MasterPageTest.art(row(a, "老会员").findViewById(R.id.follow)));
    }
}
