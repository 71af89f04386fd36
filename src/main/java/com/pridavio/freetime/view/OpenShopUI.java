/*
 * View delegate that supplies the activity_open_shop layout and binds no views.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class OpenShopUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_open_shop;
    }
}
