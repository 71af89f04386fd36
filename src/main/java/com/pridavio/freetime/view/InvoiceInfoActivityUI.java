/*
 * View delegate that supplies the activity_invoice_info layout and leaves widget setup entirely to
 * the base class.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

/**
 * <p>发票信息</p>
 */

public class InvoiceInfoActivityUI extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_invoice_info;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
