/*
 * View delegate that supplies the about-us layout and adds nothing to the base widget setup.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class AboutUsActivityUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
