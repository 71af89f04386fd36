/*
 * Covers sharing a case. ShopCaseDetailActivity's second right-hand button opens a share sheet
 * dialog whose entries copy the case link, try QQ, or start WeibofenxiangActivity with the title
 * and link as extras. The composer prefills a post from those extras and shows how much of the
 * length limit is left. On send it hands the request to ShareWb's static mWeiboShareAPI, and the
 * result comes back to it as a new intent carrying _weibo_resp_errcode. The last test replaces
 * that static API to capture what the send produces.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.DetailTestSupport;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.ShareWb;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of a case, and the Weibo composer it leads to. */
public class WeibofenxiangActivityTest extends DetailTestSupport {

    /**
     * Each call clicks the share button again and returns the dialog then showing, so every entry
     * below is clicked on the sheet its own click opened.
     */
    private static Dialog shareSheet(ShopCaseDetailActivity a) {
        a.findViewById(R.id.btn_img_right_2).performClick();
        return showingDialog();
    }

    @Test
    public void theShareSheetCopiesTheLinkAndComposesTheWeiboPost() {
        ShopCaseDetailActivity a = Robolectric.buildActivity(ShopCaseDetailActivity.class, new Intent().putExtra("shopId", 302)).setup().get();
        settle();
        String url = "http://127.0.0.1:" + server.port() + "/h5/case/302";
        // The expected title starts with the selected city's name, so it depends on the city
        // AppConfig holds when the test runs.
        String title = AppConfig.getSelectCityName() + "花店的第二条曲线：下午茶";

        shareSheet(a).findViewById(R.id.ll_code).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is put on the clipboard as a URI item, so it is read back through getUri rather
        // than getText.
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("拷贝链接成功", ShadowToast.getTextOfLatestToast());

        // 没装 QQ 时不分享
        shareSheet(a).findViewById(R.id.ll_qq).performClick();
        assertEquals("未安装QQ客户端或版本不支持", ShadowToast.getTextOfLatestToast());

        shareSheet(a).findViewById(R.id.ll_sina).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so this is the one the
        // Weibo entry started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WeibofenxiangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        assertEquals(url, next.getStringExtra("a_url"));

        ActivityController<WeibofenxiangActivity> c = Robolectric.buildActivity(WeibofenxiangActivity.class, next).setup();
        WeibofenxiangActivity w = c.get();
        // The prefilled post is the tag, the title, one space, the link, then two spaces.
        String post = "#小日子#" + title + " " + url + "  ";
        assertEquals(post, ((EditText) w.findViewById(R.id.share_conmment)).getText().toString());
        assertEquals(View.GONE, w.findViewById(R.id.share_image).getVisibility());
        // The counter shows (280 − getCharacterNum(post)) / 2 with Java's integer division. For
        // example, a count of 300 gives (280 − 300) / 2 = −10, the figure the next test expects
        // for 150 characters.
        int left = (280 - WeibofenxiangActivity.getCharacterNum(post)) / 2;
        assertEquals("还可以输入" + left + "字", text(w, R.id.share_textview));

        w.findViewById(R.id.share_btn).performClick();
        // Sending alone must not close the composer; it stays open until the Weibo result arrives.
        assertFalse(w.isFinishing());
        // 微博客户端把结果带回本页
        c.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
    }

    @Test
    public void aPostOverTheLengthLimitIsNotSent() {
        StringBuilder longText = new StringBuilder();
        // 150 characters, which is over the 140 the toast below names.
        for (int i = 0; i < 150; i++) longText.append('店');
        // Every extra is empty, so the post is only what setText puts in below.
        Intent intent = new Intent().putExtra("info", "").putExtra("title", "").putExtra("a_url", "").putExtra("pic", "");
        WeibofenxiangActivity w = Robolectric.buildActivity(WeibofenxiangActivity.class, intent).setup().get();
        ((EditText) w.findViewById(R.id.share_conmment)).setText(longText);
        // The counter follows the text as it changes, before any send.
        assertEquals("还可以输入-10字", text(w, R.id.share_textview));
        w.findViewById(R.id.share_btn).performClick();
        assertEquals("字数不能超过140个字，请编辑后再进行分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAStoredTokenThePostIsSentWithItsPicture() {
        String pic = "http://127.0.0.1:" + server.port() + "/img/case_302.jpg";
        Intent intent = new Intent().putExtra("info", "").putExtra("title", "花店").putExtra("a_url", "").putExtra("pic", pic);
        WeibofenxiangActivity w = Robolectric.buildActivity(WeibofenxiangActivity.class, intent).setup().get();
        // what reaches the Weibo client
        final List<SendMultiMessageToWeiboRequest> sent = new ArrayList<>();
        // Swaps the static API so sendRequest only records the request; being static, the
        // replacement stays set after this test ends.
        ShareWb.mWeiboShareAPI = new IWeiboShareAPI() {
            public boolean registerApp() { return true; }
            public boolean handleWeiboResponse(Intent i, IWeiboHandler.Response h) { return false; }
            public boolean sendRequest(Activity a, SendMultiMessageToWeiboRequest r, AuthInfo ai, String t, WeiboAuthListener l) {
                return sent.add(r);
            }
        };
        w.findViewById(R.id.share_btn).performClick();
        // The request may arrive some time after the click, so the check polls until exactly one
        // request with an image object has arrived.
        waitFor("the post with its picture", () -> sent.size() == 1 && sent.get(0).multiMessage.imageObject != null);
    }
}
