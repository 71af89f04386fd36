/*
 * Supplies the activity_setting_psw layout as this delegate's root view, with no widget setup of
 * its own.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class SettingPswUI extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_setting_psw;
    }

}
