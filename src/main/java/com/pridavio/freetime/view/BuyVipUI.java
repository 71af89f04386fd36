/*
 * View delegate for the activity_buy_vip layout; initWidget binds rgType to the rd_paytype radio
 * group so callers can read the checked option.
 */
package com.pridavio.freetime.view;

import android.widget.RadioGroup;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class BuyVipUI extends AppDelegate {


    public RadioGroup rgType;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        rgType  = get(R.id.rd_paytype);
    }
}
