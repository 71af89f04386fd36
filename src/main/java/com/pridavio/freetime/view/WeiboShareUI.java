/*
 * Looks up the share screen's count text, bind text, comment input and image by id in initWidget
 * and exposes them as public fields; it sets no content itself.
 */
package com.pridavio.freetime.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class WeiboShareUI extends AppDelegate {

    public TextView zishu_textView, vb_bind;
    public EditText comment_view;
    public ImageView ivshare;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_share;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        zishu_textView = get(R.id.share_textview);
        vb_bind = get(R.id.share_bind_text);
        comment_view = get(R.id.share_conmment);
        ivshare= get(R.id.share_image);
    }
}
