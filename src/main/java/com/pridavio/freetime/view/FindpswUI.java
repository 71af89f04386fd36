/*
 * View delegate that supplies the activity_bind_phone layout and binds no views.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class FindpswUI extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
