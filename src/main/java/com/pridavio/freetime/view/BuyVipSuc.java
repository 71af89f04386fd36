/*
 * View delegate for the activity_buy_vip_suc layout; after initWidget runs, tvCardId and tvTime
 * hold its tv_vipid and tv_viptime text views for callers to fill.
 */
package com.pridavio.freetime.view;

import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class BuyVipSuc extends AppDelegate {

    public TextView tvCardId;
    public TextView tvTime;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_buy_vip_suc;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tvCardId  = get(R.id.tv_vipid);
        tvTime=get(R.id.tv_viptime);
    }
}
