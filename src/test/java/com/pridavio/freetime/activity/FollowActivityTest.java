package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class FollowActivityTest extends AppTestBase {

    @Test
    public void listsTheFollowedUsersAndUnfollowsOne() throws Exception {
        MasterPageTest.signInOld(1001, "http://127.0.0.1:" + server.port() + "/img/avatar_1001.jpg", "小日子店主");
        final Activity a = Robolectric.buildActivity(FollowActivity.class, new Intent()).setup().get();
        waitFor("the list", () -> withText(a.getWindow().getDecorView(), "老会员") != null);
        LikeLifeTest.row(a, "老会员").findViewById(R.id.follow).performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertFalse(MasterPageTest.follows(1001, 1003));
        assertNull(withText(a.getWindow().getDecorView(), "老会员"));
    }
}
