/*
 * View delegate that supplies the layout_fragment layout and, in initWidget, binds jion_moments to
 * the image view of that id for callers to use.
 */
package com.pridavio.freetime.view;

import android.widget.ImageView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

/**
 * 主页碎片
 */

public class MainActivityUI extends AppDelegate {

    public ImageView jion_moments;

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        jion_moments = get(R.id.jion_moments);
    }
}
