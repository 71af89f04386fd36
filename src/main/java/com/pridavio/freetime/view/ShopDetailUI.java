/*
 * Supplies the activity_new_aritcle layout as root view; its initWidget only runs the delegate's
 * default setup.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class ShopDetailUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_new_aritcle;
    }


    @Override
    public void initWidget() {
        super.initWidget();

    }
}
