/*
 * Supplies the equity screen's layout. Its initWidget adds nothing beyond calling the base
 * version.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class ProEquityActivityUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_pro_equity;
    }

    @Override
    public void initWidget() {
        super.initWidget();

    }
}
