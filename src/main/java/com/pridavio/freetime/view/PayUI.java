/*
 * Supplies only the layout for the pay screen and binds no widgets.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class PayUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_pay;
    }
}
