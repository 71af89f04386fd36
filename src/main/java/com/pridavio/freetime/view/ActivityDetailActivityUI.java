/*
 * View delegate that supplies the activity-detail layout; initWidget only runs the base setup, so
 * no views are bound here.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

/**
 * <p>优惠  activity</p>
 */

public class ActivityDetailActivityUI extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_activity_detail;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
