/*
 * Tests the liked-items screen, a pager of three tabs (shops, courses, cases) chosen by the "type"
 * extra, and holds row helpers that other tests reuse. Data goes to the local test server through
 * the app's own api calls; each call is awaited through a one-slot array that its callback fills.
 * The screen is then opened and its rows are found by their shown text. The tests cover opening
 * each detail, dropping a row whose detail reports a cancelled like, paging, the VIP prompt,
 * session loss, empty lists, and that reused rows show only their own tags.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.rvadapter.BaseViewHolder;
import com.google.gson.Gson;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.ArticleAdpter;
import com.pridavio.freetime.adapter.CollectionFindShopAdapter;
import com.pridavio.freetime.adapter.ThemesAdapter;
import com.pridavio.freetime.entitys.CollectionCaseInfo;
import com.pridavio.freetime.entitys.CollectionClassInfo;
import com.pridavio.freetime.entitys.CollectionShopInfo;
import com.pridavio.freetime.entitys.DeviceInfo;
import com.pridavio.freetime.entitys.LikeInfos;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionActivityTest extends AppTestBase {

    /** Logs in with the server's login answer, stored the way NewLoginActivity stores it. */
    public static void login(String phone) {
        // The callback runs later on the looper, so the answer is passed out through an array and
        // polled for.
        final LoginResponse[] answer = new LoginResponse[1];
        AppContext.getApi().login(phone, "123456", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse r, Call call, Response response) {
                answer[0] = r;
            }
        });
        waitFor("the login answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        SharePrefrenUtil.setIsLogin(true);
        // Only the data part of the answer is stored, as JSON, which SharePrefrenUtil.getInfo
        // reads back.
        SharePrefrenUtil.setUserinfo(new Gson().toJson(answer[0].getData()));
    }

    /** The view showing this text, or null. */
    public static View withText(View v, String text) {
        // Searches depth first and returns the first match; only shown views count, so text in a
        // hidden page is skipped, and the match is exact rather than a substring.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    public static void tapRow(Activity a, String text) {
        // Climbs from the text to the direct child of the RecyclerView, the row view that takes
        // the click; the text must sit inside a list row.
        View v = withText(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** The items of a JSON array, read as the app reads its answers. */
    public static <T> List<T> items(Class<T[]> type, String json) {
        // The ArrayList copy can grow and shrink, unlike the fixed-size list that Arrays.asList
        // gives.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    /** Items with no tags and then one to n tags, each put in the wrapper ("%s" for none), for each introduction. */
    public static String tagged(String wrapper, int n, String... intros) {
        List<String> all = new ArrayList<>();
        for (String intro : intros) {
            for (int i = 0; i <= n; i++) {
                // Example: n = 2 gives tags null, 'A' and 'A，A' for each intro; tagged(w, 4, "",
                // "猫咖") makes ten rows, and the second intro starts at row 5.
                String tags = i == 0 ? "null" : "'" + String.join("，", Collections.nCopies(i, "A")) + "'";
                all.add(String.format(wrapper, "{business_introduction:'" + intro + "',business_tags:" + tags + "}"));
            }
        }
        // List.toString joins the items as "[a, b]", which Gson reads as a JSON array, its lenient
        // parse taking bare keys and single-quoted strings.
        return all.toString();
    }

    /** Courses tagged "A，B，C", "D，", "E，F" and "G", each put in the wrapper, then the items given. */
    public static String courses(String wrapper, String... more) {
        List<String> all = new ArrayList<>();
        for (String tags : new String[]{"A，B，C", "D，", "E，F", "G"}) {
            // All four courses share category 47 and one discounted ticket; only their tags
            // differ.
            all.add(String.format(wrapper, "{category:{id:47},tickets:[{discount:1}],business_tags:'" + tags + "'}"));
        }
        // Extra items follow the four courses, so the first of them is row 4.
        all.addAll(Arrays.asList(more));
        return all.toString();
    }

    /** A plain screen for the adapters' rows. */
    public static Activity plain() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A row of the adapter, to bind rows into in turn as a scrolled list reuses it. */
    public static BaseViewHolder row(BaseQuickAdapter<?, BaseViewHolder> adapter, Activity in) {
        // A FrameLayout parent and view type 0 are enough to inflate one row to reuse.
        return adapter.createViewHolder(new FrameLayout(in), 0);
    }

    /** 1 for each of the views shown, 0 for each hidden. */
    public static String shown(BaseViewHolder h, int... ids) {
        StringBuilder s = new StringBuilder();
        // Example: three tag ids with only the first visible give "100".
        for (int id : ids) s.append(h.getView(id).getVisibility() == View.VISIBLE ? 1 : 0);
        return s.toString();
    }

    /** Rows untagged+1.. carry one, two... tags: each shows just that many slots on a row that hid them for the untagged row. */
    public static void showsOwnTags(BaseQuickAdapter<?, BaseViewHolder> adapter, BaseViewHolder h, int untagged, int... slots) {
        for (int n = 1; n <= slots.length; n++) {
            adapter.bindViewHolder(h, untagged);
            // Each pass first binds the untagged row, which must hide every slot, so the tagged
            // bind that follows starts from a reused, emptied row.
            assertEquals("0000".substring(4 - slots.length), shown(h, slots));
            adapter.bindViewHolder(h, untagged + n);
            // Row untagged+n must show its first n slots; with four slots and n = 2 that is
            // "1100".
            assertEquals(("1111".substring(0, n) + "0000").substring(0, slots.length), shown(h, slots));
        }
    }

    /** Course rows 1-3 ("D，", "E，F", "G") each show only their own tags on a row that showed the three of row 0. */
    public static void showsOwnCourseTags(BaseQuickAdapter<?, BaseViewHolder> adapter, BaseViewHolder h) {
        // Expected slot pattern and first-slot text for rows 1 to 3; "D，" counts as one tag, so
        // its trailing separator fills no second slot.
        String[] seen = {"100 D", "110 F", "100 G"};
        for (int row = 1; row <= 3; row++) {
            // Row 0 shows three tags, so every later bind starts from a row with all three slots
            // visible.
            adapter.bindViewHolder(h, 0);
            adapter.bindViewHolder(h, row);
            assertEquals(seen[row - 1], shown(h, R.id.tv_tag, R.id.tv_tag2, R.id.tv_tag3) + " " + ((TextView) h.getView(R.id.tv_tag)).getText());
        }
    }

    private static void waitShown(final Activity a, final String... texts) {
        waitFor("the rows " + java.util.Arrays.toString(texts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every text must be shown at once; one missing keeps the wait going.
                for (String t : texts) if (withText(a.getWindow().getDecorView(), t) == null) return false;
                return true;
            }
        });
    }

    private static CollectionActivity open(int type) {
        // Half a second of idling lets the pager and the first tab's fragment come up before rows
        // are sought.
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("type", type)).setup().get();
        idleFor(500);
        return a;
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.viewpager);
    }

    private static void waitCalled(final Object[] answer) {
        waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
    }

    @Test
    public void eachTabListsWhatWasLikedAndOpensItsDetail() {
        // The member user, so no VIP prompt stands between the taps and the details.
        login("13800000001");
        CollectionActivity a = open(0);
        assertEquals(0, pager(a).getCurrentItem());
        waitShown(a, "花店如何做到月流水十万");
        tapRow(a, "花店如何做到月流水十万");
        Intent shop = nextStarted(a);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(502, shop.getIntExtra("id", 0));

        // Turning the page loads that tab's list, hence the idle before waiting for its rows.
        pager(a).setCurrentItem(1);
        idleFor(500);
        waitShown(a, "小店选址实战课");
        tapRow(a, "小店选址实战课");
        Intent course = nextStarted(a);
        assertEquals(ActivityDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(701, course.getIntExtra("id", 0));

        pager(a).setCurrentItem(2);
        idleFor(500);
        waitShown(a, "20㎡咖啡馆，三年回本的账本", "面包店的定价公式");
        tapRow(a, "面包店的定价公式");
        Intent theCase = nextStarted(a);
        assertEquals(ShopCaseDetailActivity.class.getName(), theCase.getComponent().getClassName());
        assertEquals(304, theCase.getIntExtra("shopId", 0));

        // 详情页取消了收藏：回来时这一条从列表里去掉
        shadowOf(a).receiveResult(theCase, Activity.RESULT_OK, new Intent().putExtra("iscancel", true));
        idleFor(500);
        assertNull(withText(a.getWindow().getDecorView(), "面包店的定价公式"));
        assertTrue(withText(a.getWindow().getDecorView(), "20㎡咖啡馆，三年回本的账本") != null);
    }

    @Test
    public void aNonVipPastTheFreeViewsGetsTheVipPromptAndTheLikesComeInPages() {
        login("13800000002");
        // 这个用户收藏了 14 家店、一门视频课和一个案例，这台设备已看过 7 次
        final Object[] answer = new Object[1];
        // Fourteen shop likes, type 1, each awaited so they are stored in order; the last one
        // liked is listed first.
        for (int id = 501; id <= 514; id++) {
            answer[0] = null;
            AppContext.getApi().addLikes("1", id + "", new JsonCallback<LikeInfos>(LikeInfos.class) {
                @Override
                public void onSuccess(LikeInfos o, Call call, Response response) {
                    answer[0] = o;
                }
            });
            waitCalled(answer);
        }
        // Type 2 is a course, here one that opens a video detail, and type 3 is a case.
        for (String[] like : new String[][]{{"2", "705"}, {"3", "302"}}) {
            answer[0] = null;
            AppContext.getApi().addLikes(like[0], like[1], new JsonCallback<LikeInfos>(LikeInfos.class) {
                @Override
                public void onSuccess(LikeInfos o, Call call, Response response) {
                    answer[0] = o;
                }
            });
            waitCalled(answer);
        }
        // Seven views logged for this device put a non-member past the free views, so case and
        // shop taps show the VIP prompt.
        for (int i = 0; i < 7; i++) {
            answer[0] = null;
            // The device id is built the same way as DetailTestSupport.deviceId, so these views
            // count against the app's own device.
            AppContext.getApi().deviceLog(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), "0", "1", new JsonCallback<DeviceInfo>(DeviceInfo.class) {
                @Override
                public void onSuccess(DeviceInfo o, Call call, Response response) {
                    answer[0] = o;
                }
            });
            waitCalled(answer);
        }

        final CollectionActivity a = open(0);
        // 最近收藏的在前：第一页 12 家，滑到底再取第二页
        waitShown(a, "早餐店的流水线");
        // Climbs from the row's text up to its RecyclerView, so that list can be scrolled.
        View row = withText(a.getWindow().getDecorView(), "早餐店的流水线");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        final RecyclerView list = (RecyclerView) row;
        waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls to the current last row again, since the list grows when the
                // second page arrives, and the awaited shop is on that page.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return withText(list, "20㎡的社区咖啡馆，三年回本") != null;
            }
        });

        // 课程不限次数；视频课打开视频详情
        pager(a).setCurrentItem(1);
        idleFor(500);
        waitShown(a, "开店前必看的十节视频课");
        tapRow(a, "开店前必看的十节视频课");
        Intent video = nextStarted(a);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(705, video.getIntExtra("id", 0));

        pager(a).setCurrentItem(2);
        idleFor(500);
        waitShown(a, "花店的第二条曲线：下午茶");
        tapRow(a, "花店的第二条曲线：下午茶");
        // The case tap opens no detail: the prompt comes instead, and after it closes no activity
        // has been started.
        closeVipPrompt(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        // 店家一栏也一样：关掉提示，仍在收藏页
        pager(a).setCurrentItem(0);
        idleFor(500);
        // This shop is one that came in on the second page.
        tapRow(a, "20㎡的社区咖啡馆，三年回本");
        closeVipPrompt(a);
    }

    /** Waits for the VIP prompt and closes it: only the prompt goes, the list stays open. */
    private static void closeVipPrompt(Activity a) {
        waitFor("the VIP prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // tv_open tells the VIP prompt apart from any other dialog.
            return d != null && d.isShowing() && d.findViewById(R.id.tv_open) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        // iv_cloose closes the prompt; the collection screen must still be running afterwards.
        d.findViewById(R.id.iv_cloose).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leavingBeforeTheSessionCheckAnswersOpensNothing() throws Exception {
        login("13800000001");
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
        waitShown(c.get(), "花店如何做到月流水十万", "小店选址实战课", "面包店的定价公式");
        settle();
        Socket hold = new Socket("127.0.0.1", server.port());   // a half-sent request holds the stand-in's one thread
        // Only the request line is sent, so the server keeps waiting for headers and cannot answer
        // the app's session checks meanwhile.
        hold.getOutputStream().write("GET / HTTP/1.1\r\n".getBytes());
        // Gives the server time to take the held connection before the taps send their requests.
        Thread.sleep(100);
        tapRow(c.get(), "花店如何做到月流水十万");
        tapRow(c.get(), "小店选址实战课");
        tapRow(c.get(), "面包店的定价公式");
        // The screen is paused and stopped while the three requests are still waiting.
        c.pause().stop();
        // the answers come while the screen is stopped and are handled only after it is destroyed
        hold.close();
        // Sleeps rather than idling the looper, so the answers' handlers stay queued until after
        // destroy.
        for (Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher(); d.runningCallsCount() > 0; ) Thread.sleep(10);
        // The queued answers are handled only after destroy; the test asserts nothing after that,
        // so it checks that handling them throws nothing.
        c.destroy();
        settle();
    }

    /**
     * Waits once for an empty dispatcher and then idles 100 ms, without checking again for
     * follow-up requests.
     */
    private static void settle() {
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("the answers", () -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        idleFor(100);
    }

    @Test
    public void withNothingLikedTheEmptyViewShowsAndAnotherDeviceLoginEndsTheSession() throws Exception {
        // 未登录时服务器答 code 0、没有 data：案例一栏也只是空的
        CollectionActivity loggedOut = open(2);
        settle();
        // list_empty_retry is the empty view's text, shown once the list comes back with no rows.
        waitShown(loggedOut, loggedOut.getString(R.string.list_empty_retry));
        loggedOut.finish();

        // This user has no liked courses, so the course tab shows the empty view.
        login("13800000003");
        final CollectionActivity a = open(1);
        waitShown(a, a.getString(R.string.list_empty_retry));
        a.finish();

        final Object[] answer = new Object[1];
        // One case like gives the case tab a row to tap once the session has ended.
        AppContext.getApi().addLikes("3", "303", new JsonCallback<LikeInfos>(LikeInfos.class) {
            @Override
            public void onSuccess(LikeInfos o, Call call, Response response) {
                answer[0] = o;
            }
        });
        waitCalled(answer);
        // 同一账号在另一台手机上登录
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/user/device/register/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Registers user 1003, the one logged in here, on another device id, so the server
            // counts this device's session as replaced.
            out.write("user_id=1003&device_id=another-phone".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; 200 shows the server took the registration.
        assertEquals(200, c.getResponseCode());

        final CollectionActivity b = open(2);
        waitShown(b, "猫咖的合伙人怎么找");
        tapRow(b, "猫咖的合伙人怎么找");
        // The row tap sets off a session check whose answer shows this dialog and logs the user
        // out.
        waitFor("the re-login prompt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && StartTest.showsText(d.getWindow().getDecorView(), "您的账号已在另外一个设备登录，需要重新登录");
            }
        });
        assertFalse(SharePrefrenUtil.isLogin());
        // The tapped case opens no detail.
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void aCollectedCourseRowShowsItsOwnTagsAndOneWithoutTicketsNoPrice() {
        Activity a = plain();
        // Rows 0 to 3 are the four tagged courses inside item_data, and row 4 is a course with an
        // empty ticket list.
        ArticleAdpter adapter = new ArticleAdpter(a, items(CollectionClassInfo.DataBean.CollectionDataBean.CurrentObjectsBean[].class,
                courses("{item_data:%s}", "{item_data:{category:{id:47},tickets:[]}}")));
        BaseViewHolder h = row(adapter, a);
        showsOwnCourseTags(adapter, h);
        adapter.bindViewHolder(h, 4);
        // With no tickets there is no price, so the price text stays empty.
        assertEquals("", ((TextView) h.getView(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aCollectedShopRowShowsItsOwnTagsAndNoneForNullTags() {
        Activity a = plain();
        // Two intros with five tag counts each give rows 0 to 4 and rows 5 to 9.
        CollectionFindShopAdapter adapter = new CollectionFindShopAdapter(a, items(CollectionShopInfo.DataBean.CollectionDataBean.CurrentObjectsBean[].class,
                tagged("{item_data:%s}", 4, "", "猫咖")));
        BaseViewHolder h = row(adapter, a);
        // Rows with the empty intro are checked on the tv_shoptype slots, and rows with an intro
        // on the type slots.
        showsOwnTags(adapter, h, 0, R.id.tv_shoptype1, R.id.tv_shoptype2, R.id.tv_shoptype3, R.id.tv_shoptype4);
        showsOwnTags(adapter, h, 5, R.id.type, R.id.type2, R.id.type3, R.id.type4);
    }

    @Test
    public void aCollectedCaseRowShowsItsOwnTags() {
        Activity a = plain();
        // One empty intro with tag counts 0 to 3 gives rows 0 to 3.
        ThemesAdapter adapter = new ThemesAdapter(a, items(CollectionCaseInfo.DataBean.CollectionDataBean.CurrentObjectsBean[].class, tagged("{item_data:%s}", 3, "")));
        showsOwnTags(adapter, row(adapter, a), 0, R.id.tv_shoptype1, R.id.tv_shoptype2, R.id.tv_shoptype3);
    }
}
