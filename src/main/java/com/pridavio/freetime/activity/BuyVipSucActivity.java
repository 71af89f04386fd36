/*
 * Shows a payment success page with the card number and expiry passed in the intent extras
 * "card_id" and "end_time". It also provides a back button that closes the page.
 */
package com.pridavio.freetime.activity;

import android.view.View;

import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.view.BuyVipSuc;

public class BuyVipSucActivity extends BaseBackActivity<BuyVipSuc> {

    @Override
    protected void initData() {

        // A missing extra is returned as null, and string concatenation then displays it as
        // "NO.null" or with "null" after the label.
        mViewDelegate.tvCardId.setText("NO."+getIntent().getStringExtra("card_id"));
        mViewDelegate.tvTime.setText("有效期："+getIntent().getStringExtra("end_time"));
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("支付成功");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAnimationActivity();
            }
        });
    }

    @Override
    protected Class<BuyVipSuc> getDelegateClass() {
        return BuyVipSuc.class;
    }

}
