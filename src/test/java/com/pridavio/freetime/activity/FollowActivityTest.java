/*
 * Tests FollowActivity, the signed-in user's list of followed users, and its FollowAdapter. The
 * first test unfollows one row. The second pages through eleven followed posters and checks that a
 * pause and resume reloads page one. It also checks that a load attempted while the server is down
 * leaves the empty view set and is requested again later. The third test checks a follow tap
 * against reused row views. Sign-in comes from MasterPageTest.signInOld and the data from
 * LikeLifeTest's helpers.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.Bean.Follow;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.FollowAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.pridavio.freetime.activity.CollectionActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class FollowActivityTest extends AppTestBase {

    @Test
    public void listsTheFollowedUsersAndUnfollowsOne() throws Exception {
        MasterPageTest.signInOld(1001, "http://127.0.0.1:" + server.port() + "/img/avatar_1001.jpg", "小日子店主");
        final Activity a = Robolectric.buildActivity(FollowActivity.class, new Intent()).setup().get();
        waitFor("the list", () -> withText(a.getWindow().getDecorView(), "老会员") != null);
        // 连点两下，也只去掉这一行
        View follow = LikeLifeTest.row(a, "老会员").findViewById(R.id.follow);
        // Two quick taps must still remove only this row; the server check and the missing text
        // then confirm both the unfollow and the row's removal.
        follow.performClick();
        follow.performClick();
        DetailPagesTest.settleOld();
        idleFor(100);
        assertFalse(MasterPageTest.follows(1001, 1003));
        assertNull(withText(a.getWindow().getDecorView(), "老会员"));
    }

    @Test
    public void aReturnShowsPageOneAgainAndAFailedPageIsAskedForAgain() {
        LikeLifeTest.elevenPostersInCity9();
        MasterPageTest.signInOld(1002, "", "新店主");
        final ActivityController<FollowActivity> c = Robolectric.buildActivity(FollowActivity.class, new Intent()).setup();
        final ListView list = c.get().findViewById(R.id.mListView);
        waitFor("page one", () -> LikeLifeTest.rows(list) == 10);
        c.get().onLoadMore();
        DetailPagesTest.settleOld();
        assertEquals(11, LikeLifeTest.rows(list));
        // Pausing and resuming reloads from page one, so the eleven rows drop back to one full
        // page of ten.
        c.pause().resume();
        DetailPagesTest.settleOld();
        assertEquals(10, LikeLifeTest.rows(list));

        // While the server is down, the page-two request fails and the list must be left pointing
        // at its empty view. Seeding again before the retry makes the eleven posters exist on the
        // restarted server, so the retried page two brings the count to eleven.
        LikeLifeTest.withServerDown(() -> c.get().onLoadMore());
        assertSame(c.get().findViewById(R.id.empty_view), list.getEmptyView());
        LikeLifeTest.elevenPostersInCity9();
        c.get().onLoadMore();
        DetailPagesTest.settleOld();
        assertEquals(11, LikeLifeTest.rows(list));
    }

    @Test
    public void aRowShowsAndChangesTheFollowOfItsOwnUser() {
        Activity a = CollectionActivityTest.plain();
        FollowAdapter adapter = new FollowAdapter(a, CollectionActivityTest.items(Follow.FollowingListBean[].class,
                "[{sign:'',head_photo:'',is_follow:true},{sign:'',head_photo:'',is_follow:true}]"), null);
        FrameLayout list = new FrameLayout(a);
        View first = LikeLifeTest.followTapOnAReusedRow(list, adapter, adapter::change);
        // Rebinding the reused view to row 0 must show follow2, the unfollowed art the tap left
        // row 0 with. This shows the new state is kept in the item, not only in the view that was
        // tapped.
        adapter.getView(0, first, list);                 // scrolled away and back
        assertEquals(R.mipmap.follow2, MasterPageTest.art(first.findViewById(R.id.follow)));
    }
}
