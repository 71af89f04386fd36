/*
 * Supplies the activity_shop_case_detail layout as this delegate's root view and nothing more.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class ShopCaseUI  extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_shop_case_detail;
    }
}
