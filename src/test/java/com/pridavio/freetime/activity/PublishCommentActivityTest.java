/*
 * Posts two comments on item 501, one with text only and one with two picked pictures, then checks
 * the order and fields of what the server stored. picked() writes real PNG files and wraps them
 * the way the image picker returns them, and other screens' tests reuse it. opened() starts the
 * screen with the root id extra and types the comment text. The text-only post goes first, so it
 * is index 0 in the stored list and the picture post is index 1.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.pridavio.freetime.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PublishCommentActivityTest extends AccountTestBase {

    /** What the image picker hands back: small PNG files written here. */
    static Intent picked(int count) throws Exception {
        // Each file holds a blank 40x30 RGB image encoded as PNG, so decoding the pick succeeds.
        // deleteOnExit removes the files when the JVM ends, and a count of 0 gives an empty item
        // list.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("picked", ".png");
            f.deleteOnExit();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    private static PublishCommentActivity opened(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishCommentActivity.class).putExtra("root_id", 501);
        PublishCommentActivity a = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        type(a, R.id.et_content, text);
        return a;
    }

    @Test
    public void aCommentWithTextAndOneWithPicturesAreStored() throws Exception {
        logIn("13800000001", "123456");
        PublishCommentActivity a = opened("安静，咖啡好");
        ImageView send = a.findViewById(R.id.btn_img_right_2);
        // the send icon is shown whole in the bar, not shrunk
        assertEquals(send.getWidth() - send.getPaddingLeft() - send.getPaddingRight(), send.getDrawable().getIntrinsicWidth());
        assertEquals("发布成功", clickAndToast(a, R.id.btn_img_right_2));

        PublishCommentActivity b = opened("门口的花");
        // Calls the result handler directly, as if the picker had returned two items under the
        // screen's own request code.
        b.onActivityResult(PublishCommentActivity.REQUEST_CODE_SELECT, ImagePicker.RESULT_CODE_ITEMS, picked(2));
        // Clears the toast left by the first post, so the poll below cannot match that older
        // toast.
        ShadowToast.reset();
        b.findViewById(R.id.btn_img_right_2).performClick();
        // The pictures are uploaded before the comment is sent, so the check has to poll until the
        // toast appears.
        waitFor("the comment with pictures", () -> "发布成功".equals(toast()));

        assertEquals(2, server.storedComments().size());
        JsonObject first = server.storedComments().get(0), second = server.storedComments().get(1);
        // All five fields are joined into one string so one assertion shows them together.
        // JsonElement.toString keeps quotes around strings, so user_id, root_type and root_id must
        // be stored as JSON numbers to match 1001, 4 and 501.
        assertEquals("1001 4 501 安静，咖啡好 0", first.get("user_id") + " " + first.get("root_type") + " " + first.get("root_id")
                + " " + first.get("content").getAsString() + " " + first.getAsJsonArray("imgs").size());
        assertEquals("门口的花", second.get("content").getAsString());
        assertEquals(2, second.getAsJsonArray("imgs").size());
        for (int i = 0; i < 2; i++) {
            // Each picture URL points at the server's file path, which shows the images were
            // uploaded and their returned URLs were sent in place of local paths.
            assertTrue(second.getAsJsonArray("imgs").get(i).getAsString().startsWith("http://127.0.0.1:" + server.port() + "/cos/files/"));
        }
        // After a successful post the screen closes itself.
        assertTrue(b.isFinishing());
    }
}
