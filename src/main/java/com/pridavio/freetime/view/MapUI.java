/*
 * View delegate that supplies the activity_mapshow layout; initWidget only calls the base setup.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class MapUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_mapshow;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
