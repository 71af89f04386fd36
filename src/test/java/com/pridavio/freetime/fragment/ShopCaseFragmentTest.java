/*
 * Checks the rules between a list row and its detail screen. One is a free-view count: for a
 * non-VIP it blocks the eighth detail with a member dialog, across the case list, the recommended
 * cases inside a case, and the shop list. The other is the one-device check, which logs out an
 * account registered to another device. Rows are tapped through DetailTestSupport helpers, and a
 * started intent, or its absence, shows whether a rule let the tap through. One test stops and
 * destroys MainActivity while server answers are held back, and two build adapters on their own to
 * check row tags.
 */
package com.pridavio.freetime.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.CollectionActivityTest;
import com.pridavio.freetime.activity.MainActivity;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.ProEquityActivity;
import com.pridavio.freetime.activity.ShopCaseDetailActivity;
import com.pridavio.freetime.activity.ShopDetailActivity;
import com.pridavio.freetime.adapter.FindShopAdapter;
import com.pridavio.freetime.adapter.ShopCaseAdapter;
import com.pridavio.freetime.entitys.CaseInfo;
import com.pridavio.freetime.entitys.FindShopInfo;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.pridavio.freetime.activity.CollectionActivityTest.items;
import static com.pridavio.freetime.activity.CollectionActivityTest.row;
import static com.pridavio.freetime.activity.CollectionActivityTest.showsOwnTags;
import static com.pridavio.freetime.activity.CollectionActivityTest.tagged;
import java.net.Socket;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules in front of the details: the free-view quota and the one-device check. */
public class ShopCaseFragmentTest extends DetailTestSupport {

    /** Taps the first case; what the tap started (null when it started nothing). */
    private static Intent tapFirstCase(ActivityController<MainActivity> main) {
        // Taps row 0 of the case list; when the tap opened a dialog instead of a screen,
        // getNextStartedActivity gives null.
        tapRow(list(main.get(), ShopCaseFragment.class, 0), 0);
        settle();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Reads the opened case the way the user does: leaves the list, reads, comes back. */
    private static void read(ActivityController<MainActivity> main, Intent detail) {
        // Pausing the list, running the detail through its whole lifecycle, then resuming the list
        // is the round each view must make before the count is checked.
        main.pause();
        ActivityController<ShopCaseDetailActivity> c = Robolectric.buildActivity(ShopCaseDetailActivity.class, detail).setup();
        settle();
        c.pause().stop().destroy();
        main.resume();
        settle();
    }

    @Test
    public void afterTheSeventhViewANonVipGetsTheMemberDialogAndAVipDoesNot() {
        ActivityController<MainActivity> main = mainOnTab(1);
        settle();
        // Seven rounds: each tap must open the detail, and views() must then equal the round
        // number, from 1 to 7.
        for (int i = 1; i <= 7; i++) {
            Intent detail = tapFirstCase(main);
            assertEquals("view " + i, ShopCaseDetailActivity.class.getName(), detail.getComponent().getClassName());
            read(main, detail);
            assertEquals(i, views());
        }

        // The eighth tap starts nothing and shows the member dialog instead.
        assertNull(tapFirstCase(main));
        Dialog d = showingDialog();
        assertNotNull(d);
        d.findViewById(R.id.tv_open).performClick();
        // tv_open must lead to ProEquityActivity; iv_cloose then closes the dialog so the next
        // block can show its own.
        assertEquals(ProEquityActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        d.findViewById(R.id.iv_cloose).performClick();

        // 详情页里的推荐案例也按次数拦下
        ShopCaseDetailActivity other = Robolectric.buildActivity(ShopCaseDetailActivity.class, new Intent().putExtra("shopId", 302)).setup().get();
        settle();
        // A row in the detail's own list is held to the same count.
        tapRow((RecyclerView) other.findViewById(R.id.rv), 0);
        assertNull(shadowOf(other).getNextStartedActivity());
        assertNotNull(showingDialog());
        showingDialog().findViewById(R.id.iv_cloose).performClick();

        // 找店一栏用同一个次数
        main.get().findViewById(R.id.ll_home).performClick();
        settle();
        tapRow(list(main.get(), FindShopFragment.class, 1), 1);
        settle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertNotNull(showingDialog());
        showingDialog().findViewById(R.id.iv_cloose).performClick();
        // ll_chart brings back the case list that tapFirstCase reads from.
        main.get().findViewById(R.id.ll_chart).performClick();
        settle();

        // A logged-in user who is not a VIP is held to the same count.
        login(PLAIN_PHONE);
        assertNull(tapFirstCase(main));
        assertNotNull(showingDialog());
        showingDialog().findViewById(R.id.iv_cloose).performClick();

        login(VIP_PHONE);
        // A VIP passes on the case list and on the shop list, even with the count used up.
        assertEquals(ShopCaseDetailActivity.class.getName(), tapFirstCase(main).getComponent().getClassName());
        main.get().findViewById(R.id.ll_home).performClick();
        settle();
        tapRow(list(main.get(), FindShopFragment.class, 1), 1);
        settle();
        assertEquals(ShopDetailActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheMainScreenBeforeTheSessionChecksAnswerOpensNothing() throws Exception {
        login(VIP_PHONE);
        ActivityController<MainActivity> main = mainOnTab(0);
        RecyclerView shops = list(main.get(), FindShopFragment.class, 1);
        main.get().findViewById(R.id.ll_chart).performClick();
        settle();
        RecyclerView cases = list(main.get(), ShopCaseFragment.class, 0);
        main.get().findViewById(R.id.ll_wish).performClick();
        settle();
        RecyclerView courses = list(main.get(), ActivityShopFragment.class, 0);
        main.get().findViewById(R.id.ll_my).performClick();
        settle();
        Socket hold = new Socket("127.0.0.1", server.port());   // a half-sent request holds the stand-in's one thread
        // Sends only a request line with no end of headers, so the server stays busy with this
        // socket; the sleep gives it time to start reading.
        hold.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
        Thread.sleep(100);
        // These taps and the tab click happen while the server is held, so whatever requests they
        // send are left unanswered.
        shops.findViewHolderForAdapterPosition(1).itemView.performClick();
        cases.findViewHolderForAdapterPosition(0).itemView.performClick();
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        main.get().findViewById(R.id.ll_shop).performClick();
        // The screen is paused and stopped before the socket is released.
        main.pause().stop();
        // the answers come while the screen is stopped and are handled only after it is destroyed
        hold.close();
        // Polls OkHttp's dispatcher until no call is running, so every answer has come in before
        // the screen is destroyed.
        for (Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher(); d.runningCallsCount() > 0; ) Thread.sleep(10);
        main.destroy();
        // settle runs whatever the answers queued after the destroy; the test has no assertions,
        // so it passes as long as nothing throws.
        settle();
    }

    @Test
    public void anAccountLoggedInOnAnotherDeviceIsLoggedOutHere() {
        login(VIP_PHONE);
        ActivityController<MainActivity> main = mainOnTab(1);
        settle();
        // Registers another device id for user 1001 directly on the server, so the next check
        // finds this device is not the account's.
        server("/user/device/register/", "user_id", "1001", "device_id", "another-phone");

        assertNull(tapFirstCase(main));
        // The blocked tap also logged this device out.
        assertFalse(SharePrefrenUtil.isLogin());
        Dialog d = showingDialog();
        assertNotNull(d);
        d.findViewById(R.id.evaluate).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // 重新登录时本机登记为该账号的设备
        login(VIP_PHONE);
        // Registers this phone's deviceId() again, so the same tap now opens the detail.
        server("/user/device/register/", "user_id", "1001", "device_id", deviceId());
        assertEquals(ShopCaseDetailActivity.class.getName(), tapFirstCase(main).getComponent().getClassName());
    }

    @Test
    public void aShopRowShowsItsOwnTagsAndNoneForNullTags() {
        Activity a = CollectionActivityTest.plain();
        FindShopAdapter adapter = new FindShopAdapter(a, items(FindShopInfo.DataBean.ShopsDataBean.CurrentObjectsBean[].class, tagged("%s", 4, "", "猫咖")));
        BaseViewHolder h = row(adapter, a);
        // Position 0 is read through one set of tag view ids and position 5 through another, both
        // on the same holder and adapter.
        showsOwnTags(adapter, h, 0, R.id.tv_shoptype1, R.id.tv_shoptype2, R.id.tv_shoptype3, R.id.tv_shoptype4);
        showsOwnTags(adapter, h, 5, R.id.type, R.id.type2, R.id.type3, R.id.type4);
    }

    @Test
    public void aCaseRowShowsItsOwnTags() {
        Activity a = CollectionActivityTest.plain();
        ShopCaseAdapter adapter = new ShopCaseAdapter(a, items(CaseInfo.DataBean.CasesDataBean.CurrentObjectsBean[].class, tagged("%s", 3, "")));
        // Case rows have three tag views, checked at position 0.
        showsOwnTags(adapter, row(adapter, a), 0, R.id.tv_shoptype1, R.id.tv_shoptype2, R.id.tv_shoptype3);
    }
}
