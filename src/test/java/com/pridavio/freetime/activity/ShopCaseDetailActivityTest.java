/*
 * Tests the case detail screen. It is opened from the case list, shows a short preview or the full
 * text depending on membership, lists recommended cases, shares and likes. open(id) starts the
 * screen with the shopId extra and settles the loads. The preview shows three body blocks with a
 * read-more bar, while a member sees all ALL_BLOCKS blocks. Membership is read from the user info
 * in SharePrefrenUtil, and the screen reads it again on resume. Two tests change the logged-in
 * user between pause and resume to show this.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.fragment.ShopCaseFragment;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopCaseDetailActivityTest extends DetailTestSupport {

    /** 案例 301 的正文共 8 块：标题、段落、图片、段落、强调语、段落、段落、图片 */
    private static final int ALL_BLOCKS = 8;

    private static ActivityController<ShopCaseDetailActivity> open(int id) {
        ActivityController<ShopCaseDetailActivity> c = Robolectric.buildActivity(ShopCaseDetailActivity.class,
                new Intent().putExtra("shopId", id)).setup();
        settle();
        return c;
    }

    private static LinearLayout body(ShopCaseDetailActivity a) {
        return (LinearLayout) a.findViewById(R.id.ll_content);
    }

    @Test
    public void theCaseListOpensTheCaseAndANonVipReadsOnlyThePreview() {
        // Main is opened on tab 1, and row 0 of the first case list there is case 301.
        MainActivity main = mainOnTab(1).get();
        settle();
        tapRow(list(main, ShopCaseFragment.class, 0), 0);
        Intent next = nextStarted(main);
        assertEquals(ShopCaseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("shopId", 0));

        ShopCaseDetailActivity a = Robolectric.buildActivity(ShopCaseDetailActivity.class, next).setup().get();
        settle();
        assertEquals("20㎡咖啡馆，三年回本的账本", text(a, R.id.tv_title));
        assertEquals("小日子APP 2018年06月20日", text(a, R.id.tv_time));
        LinearLayout body = body(a);
        // Only the first three blocks are added to the body, so text from later blocks is absent
        // and the read-more bar stays visible.
        assertEquals(3, body.getChildCount());
        assertEquals("一个小店的开始", ((TextView) body.getChildAt(0)).getText().toString());
        assertEquals("店主在玉林的一条小街上租下了20平米的铺面。", ((TextView) body.getChildAt(1)).getText().toString());
        assertFalse(shows(body, "每天两百杯是保本线"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll).getVisibility());

        // 未登录时“继续阅读”先去登录
        a.findViewById(R.id.tv_read).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipReadsTheWholeTextAndAReaderWhoBecomesVipGetsTheRestOnReturn() {
        login(VIP_PHONE);
        ShopCaseDetailActivity vip = open(301).get();
        assertEquals(ALL_BLOCKS, body(vip).getChildCount());
        assertTrue(shows(body(vip), "每天两百杯是保本线"));
        assertEquals(View.GONE, vip.findViewById(R.id.ll).getVisibility());

        login(PLAIN_PHONE);
        ActivityController<ShopCaseDetailActivity> c = open(301);
        ShopCaseDetailActivity a = c.get();
        assertEquals(3, body(a).getChildCount());
        // A logged-in reader without membership sees a subscribe label, and the read tap goes to
        // the membership page instead of login.
        assertEquals("订阅", text(a, R.id.tv_login));
        a.findViewById(R.id.tv_read).performClick();
        assertEquals(ProEquityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 在会员页开通后回到本页
        c.pause();
        DataBean user = SharePrefrenUtil.getInfo();
        user.getVip_info().setIs_vip(true);
        SharePrefrenUtil.setUserinfo(new Gson().toJson(user));
        c.resume();
        settle();
        assertEquals(ALL_BLOCKS, body(a).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.ll).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recommendedCasesOpenTheSameScreen() throws Exception {
        // 案例 311 只剩一个标签，后面跟着逗号
        Field cases = StandInServer.class.getDeclaredField("cases");
        cases.setAccessible(true);
        for (JsonObject c : (List<JsonObject>) cases.get(server)) if (c.get("id").getAsInt() == 311) c.addProperty("business_tags", "咖啡馆，");
        ShopCaseDetailActivity a = open(301).get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // Four recommended cases are listed for case 301.
        assertEquals(4, rv.getAdapter().getItemCount());
        // 与 301 同标签（咖啡馆）的 311 排在最前，标签照原样显示
        assertTrue(shows(rv, "跨界小店的得与失"));
        // The tag text is shown exactly as stored, with the trailing comma kept.
        assertEquals("咖啡馆，", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
        tapRow(rv, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopCaseDetailActivity.class.getName(), next.getComponent().getClassName());
        // A tap on a recommendation opens the same detail screen with that case's id.
        assertEquals(311, next.getIntExtra("shopId", 0));
        ShopCaseDetailActivity b = Robolectric.buildActivity(ShopCaseDetailActivity.class, next).setup().get();
        settle();
        assertEquals("跨界小店的得与失", text(b, R.id.tv_title));
    }

    @Test
    public void sharingToWeChatReachesTheShareCode() {
        ShopCaseDetailActivity a = open(301).get();
        a.findViewById(R.id.btn_img_right_2).performClick();
        // showingDialog returns the share dialog, and its chat-app entry starts the share.
        showingDialog().findViewById(R.id.ll_wx).performClick();
        // the share code runs once the app icon has loaded; WeChat is not on this device
        waitFor("the WeChat dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "尚未安装“微信”，无法使用此功能"));
    }

    @Test
    public void aRefusedLikeCheckSendsToLoginAndAfterLoginALikeIsStoredThenTakenBack() {
        SharePrefrenUtil.setIsLogin(true);
        // Marks the app as logged in with a user id that the test expects the server to refuse for
        // the like check.
        SharePrefrenUtil.setUserinfo("{\"user_id\": 999, \"vip_info\": {}}");
        ActivityController<ShopCaseDetailActivity> c = open(305);
        ShopCaseDetailActivity a = c.get();
        a.findViewById(R.id.btn_img_right_1).performClick();
        // The refused check sends the reader to login instead of storing a like.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logging in between pause and resume lets the screen pick up the real user when it
        // resumes.
        c.pause();
        login(PLAIN_PHONE);
        c.resume();
        settle();
        a.findViewById(R.id.btn_img_right_1).performClick();
        settle();
        // liked asks the server whether user 1002 has liked item 305 of type 3, and the second tap
        // is expected to remove the like.
        assertTrue(liked(1002, 3, 305));
        a.findViewById(R.id.btn_img_right_1).performClick();
        settle();
        assertFalse(liked(1002, 3, 305));
    }
}
