/*
 * Supplies only the layout for the order list screen and binds no widgets.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class OrderListUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_order_list;
    }
}
