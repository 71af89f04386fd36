/*
 * Tests the shop detail screen. It is opened from the shop list, from a string shop_id extra, and
 * with no id at all. A like toggles on the server, a login from another device forces the user to
 * log in again, and sharing shows a card that leads to the Weibo share screen. open() builds the
 * screen from an intent and settles its loads.
 */
package com.pridavio.freetime.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.fragment.FindShopFragment;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailActivityTest extends DetailTestSupport {

    private static ShopDetailActivity open(Intent intent) {
        ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        settle();
        return a;
    }

    @Test
    public void theShopListOpensTheShopTheStandInServes() {
        MainActivity main = mainOnTab(0).get();
        settle();
        // On tab 0 the third list of the shop fragment is used, and its third row is shop 503,
        // passed as the int extra id.
        RecyclerView rv = list(main, FindShopFragment.class, 2);
        tapRow(rv, 2);
        Intent next = nextStarted(main);
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(503, next.getIntExtra("id", 0));

        ShopDetailActivity a = open(next);
        assertEquals("旧书与猫", text(a, R.id.tv_title));
        assertEquals("11:00-23:00", text(a, R.id.tv_time));
        assertEquals("成都市青羊区宽巷子5号", text(a, R.id.tv_address));
        assertTrue(text(a, R.id.tv_content).startsWith("一家只卖旧书的猫咖"));

        // 开屏广告与通知传字符串 shop_id；没有介绍的小店不显示介绍栏
        a = open(new Intent().putExtra("shop_id", "502"));
        assertEquals("一朵花店", text(a, R.id.tv_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_intro).getVisibility());

        // 没有 id 的小店按已下线关闭
        assertTrue(Robolectric.buildActivity(ShopDetailActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void aLikeIsStoredThenTakenBack() {
        login(PLAIN_PHONE);
        ShopDetailActivity a = open(new Intent().putExtra("id", 504));
        a.findViewById(R.id.nlike).performClick();
        settle();
        // Shop likes are checked on the server as type 1, while case likes use type 3.
        assertTrue(liked(1002, 1, 504));
        a.findViewById(R.id.nlike).performClick();
        settle();
        assertFalse(liked(1002, 1, 504));

        // 账号在另一台设备登录后，收藏先要求重新登录
        server("/user/device/register/", "user_id", "1002", "device_id", "another-phone");
        a.findViewById(R.id.nlike).performClick();
        settle();
        assertFalse(liked(1002, 1, 504));
        assertFalse(SharePrefrenUtil.isLogin());
        assertTrue(shows(showingDialog().getWindow().getDecorView(), "您的账号已在另外一个设备登录，需要重新登录"));

        // 收藏页据此移除这一项
        a.finish();
        // The like was taken back above, so on finish the result marks it cancelled, and the
        // favourites list uses that to drop the shop.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("iscancel", false));
    }

    @Test
    public void sharingShowsTheShopCardWithItsQrCodeAndLeadsToWeibo() {
        ShopDetailActivity a = open(new Intent().putExtra("id", 501));
        a.findViewById(R.id.nshare).performClick();
        Dialog d = showingDialog();
        assertNotNull(d);
        assertTrue(shows(d.getWindow().getDecorView(), "半日闲咖啡"));
        assertTrue(shows(d.getWindow().getDecorView(), "成都市武侯区玉林西路12号"));
        // The QR code is drawn into a bitmap for the card.
        assertTrue(((ImageView) d.findViewById(R.id.iv_QR)).getDrawable() instanceof BitmapDrawable);

        d.findViewById(R.id.img_sina).performClick();
        Intent weibo = shadowOf(a).getNextStartedActivity();
        assertEquals(WeibofenxiangActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("半日闲咖啡", weibo.getStringExtra("title"));
        // The shared link is built from the test server's port and the shop id.
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/shop/501", weibo.getStringExtra("a_url"));
    }
}
