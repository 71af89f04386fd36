/*
 * Shows the membership purchase screen with a back button and records which payment option the
 * user picks in the radio group. The choice is kept in PayType.
 */
package com.pridavio.freetime.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.view.BuyVipUI;

public class BuyVipActivity extends BaseBackActivity<BuyVipUI> {

    /**
     * Payment choice: 0 for rd_apliy, 1 for rd_wx. It starts at 0, the same value rd_apliy sets.
     */
    int PayType=0;

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("开通小日子成都通会员卡");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAnimationActivity();
            }
        });

        ((BuyVipUI) mViewDelegate).rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the two payment buttons leaves PayType unchanged.
                switch (checkedId) {
                    case R.id.rd_apliy:
                        PayType=0;
                        break;
                    case R.id.rd_wx:
                        PayType=1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected Class<BuyVipUI> getDelegateClass() {
        return BuyVipUI.class;
    }

}
