/*
 * Tests registration. noImage() builds a picker result pointing at an empty temporary file. The
 * first test shows that such a pick is not taken as the avatar, so registering still asks for one.
 * The second test requests a code from the server, types the code the server recorded for the
 * phone, and fails once without an avatar. It then picks an avatar through the chooser dialog and
 * the real picker activity and registers. Native graphics mode makes decoding real, which is why
 * the empty file fails to decode.
 */
package com.pridavio.freetime.activity;

import android.Manifest;
import android.content.Intent;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With native graphics, as the start runs, the picked avatar is decoded from its file. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterActivityTest extends AccountTestBase {

    /** The picker's answer for one picked file that holds no image (an empty one). */
    static Intent noImage() throws Exception {
        ImageItem item = new ImageItem();
        // createTempFile leaves a zero-length file, which holds no image data.
        item.path = File.createTempFile("picked", ".jpg").getPath();
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item)));
    }

    @Test
    public void aPickedFileThatIsNoImageIsNotTakenAsTheAvatar() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.user_name, "新店主");
        type(reg, R.id.user_pwd, "123456");
        type(reg, R.id.user_phone, "13800000098");
        type(reg, R.id.user_yzm, "123456");
        reg.onActivityResult(100, 1004, noImage());
        // Every other field is filled, so the avatar check is the one that stops the submit.
        assertEquals("请选择头像", clickAndToast(reg, R.id.regg));
    }

    @Test
    public void aNewUserRegistersWithAPickedAvatar() {
        // The storage permission is granted before the screen starts, so the avatar path through
        // the picker is not blocked by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.user_name, "新店主");
        type(reg, R.id.user_pwd, "123456");
        type(reg, R.id.user_phone, "13800000099");
        // The code request is sent to the server, and settle lets it complete before the code the
        // server recorded for this phone is read.
        reg.findViewById(R.id.nyzm).performClick();
        settle();
        type(reg, R.id.user_yzm, server.lastCode("13800000099"));
        assertEquals("请选择头像", clickAndToast(reg, R.id.regg));

        reg.findViewById(R.id.headpic).performClick();
        // DialogUtil.mDialog holds the chooser dialog the avatar tap opened, and its photo button
        // starts the picker for a result.
        DialogUtil.mDialog.mRootView.findViewById(R.id.mBtn_Photo).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(reg).getNextStartedActivityForResult();
        // The picker is only created, then the result code and intent it set are handed back to
        // the registration screen as its activity result.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).create().get();
        shadowOf(reg).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("注册成功", clickAndToast(reg, R.id.regg));
    }
}
