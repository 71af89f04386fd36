/*
 * Binds the publish screen's et_content view, typed here as a TextView, so the caller can read or
 * fill it.
 */
package com.pridavio.freetime.view;

import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class PublishUI extends AppDelegate {

    public TextView et_content;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        et_content =  get(R.id.et_content);
    }
}
