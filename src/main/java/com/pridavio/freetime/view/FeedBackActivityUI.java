/*
 * View delegate that supplies the activity_feed_back layout and keeps the base initWidget
 * unchanged.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class FeedBackActivityUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
