/*
 * Covers the shop submission form. filled() types every text field and chooses the type from a
 * popup grid. One test attaches three pictures and checks the record the server keeps for review.
 * The other attaches two, sees the minimum-count error, adds one more, and sees every upload fail
 * against an unreachable server. Pictures arrive through onActivityResult with the same request
 * and result codes each time, built by PublishCommentActivityTest.picked.
 */
package com.pridavio.freetime.activity;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishShopActivityTest extends AccountTestBase {

    /** The publish screen with every field filled in and the type 烘焙 chosen, no pictures yet. */
    private static PublishShopActivity filled() {
        PublishShopActivity a = Robolectric.buildActivity(PublishShopActivity.class).setup().get();
        type(a, R.id.shop_title, "街角面包");
        type(a, R.id.shop_name, "麦香小屋");
        type(a, R.id.shop_addr, "成都市武侯区玉林北路3号");
        type(a, R.id.shop_hours, "08:00-20:00");
        type(a, R.id.et_content, "现烤欧包");
        type(a, R.id.biz_name, "王麦");
        type(a, R.id.biz_phone, "13800000002");
        type(a, R.id.biz_chat, "maixiang");

        // Tapping the type field opens a PopupWindow, and settle lets it show before the test
        // reads the latest popup.
        a.findViewById(R.id.shop_type).performClick();
        settle();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(types.isShowing());
        GridView grid = types.getContentView().findViewById(R.id.gv);
        // Position 3 is the fourth grid entry, and the assertion below expects it to carry the
        // bakery label.
        grid.performItemClick(null, 3, 3);
        assertEquals("烘焙", text(a, R.id.shop_type));
        return a;
    }

    @Test
    public void aShopWithItsTypeAndPicturesIsKeptForReview() throws Exception {
        logIn("13800000002", "123456");
        PublishShopActivity a = filled();
        a.onActivityResult(100, 1004, PublishCommentActivityTest.picked(3));
        a.findViewById(R.id.commit).performClick();
        waitFor("the shop to be kept", () -> server.storedSubmittedShops().size() == 1);
        JsonObject shop = server.storedSubmittedShops().get(0);
        // As in the comment test, the numeric fields print without quotes. The chosen type is
        // stored as tag 14 and the user id comes from the logged-in account.
        assertEquals("1002 14 街角面包 麦香小屋 王麦 maixiang", shop.get("user_id") + " " + shop.get("tag_id") + " "
                + shop.get("title").getAsString() + " " + shop.get("name").getAsString() + " "
                + shop.get("shopkeeper").getAsString() + " " + shop.get("wechat").getAsString());
        assertEquals(3, shop.getAsJsonArray("imgs").size());
        // The content begins with the typed text, then a newline and an img tag, so pictures are
        // written into the content markup as well as into the imgs array.
        assertTrue(shop.get("content").getAsString().startsWith("现烤欧包\n<img"));
    }

    @Test
    public void twoPicturesAreTooFewAndAFailedUploadClosesItsDialog() throws Exception {
        logIn("13800000002", "123456");
        PublishShopActivity a = filled();
        a.onActivityResult(100, 1004, PublishCommentActivityTest.picked(2));
        a.findViewById(R.id.commit).performClick();
        // With only two pictures the commit is refused before any upload, and the error is set on
        // the content field.
        assertEquals("至少3张图片哦！", ((EditText) a.findViewById(R.id.et_content)).getError().toString());

        // This pick is added to the earlier two, bringing the count to three, so the next commit
        // passes the check and starts uploading.
        a.onActivityResult(100, 1004, PublishCommentActivityTest.picked(1));
        System.setProperty("freetime.server", "http://127.0.0.1:1");
        try {
            a.findViewById(R.id.commit).performClick();
            // Idles past the staggered starts so all three uploads are running before the poll
            // begins.
            idleFor(500);   // the three uploads start 200 ms apart
            // The check passes only when the failure toast is showing and the progress dialog has
            // been closed.
            waitFor("the failed uploads", () -> "上传图片失败，请稍后再试！".equals(toast())
                    && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("freetime.server", "http://127.0.0.1:" + server.port());
        }
    }
}
