/*
 * View delegate that supplies the activity_newvip layout and leaves all setup to the base class.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

/**
 * <p>我的会员卡 </p>
 */

public class NewVipUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_newvip;
    }
}
