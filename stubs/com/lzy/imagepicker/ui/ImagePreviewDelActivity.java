// Stand-in for lzy imagepicker (not served by any registry): only the members this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 显示选中位置的图片；没有删除功能，返回时把原列表以 RESULT_CODE_BACK 交回。
 */
public class ImagePreviewDelActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        // Only the image at the given position is shown, with no paging to the others as in the
        // library's preview screen.
        ImageView imageView = new ImageView(this);
        if (images != null && position >= 0 && position < images.size()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position).path));
        }
        setContentView(imageView);
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
    }
}
