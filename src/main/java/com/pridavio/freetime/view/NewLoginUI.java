/*
 * View delegate that supplies the activity_new_login layout and binds no views.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class NewLoginUI extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_new_login;
    }
}
