/*
 * View delegate for the activity_order_success layout; initWidget binds title_price so callers can
 * set its text once setup has run.
 */
package com.pridavio.freetime.view;

import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

/**
 * <p>下单成功</p>
 */

public class OrderCreatSuccActivityUI extends AppDelegate {
    public TextView title_price;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_order_success;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        title_price = get(R.id.title_price);
    }
}
