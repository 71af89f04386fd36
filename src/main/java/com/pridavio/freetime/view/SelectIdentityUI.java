/*
 * Supplies only the layout for the identity-selection screen and binds no widgets.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class SelectIdentityUI extends AppDelegate {
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_select_identity;
    }
}
