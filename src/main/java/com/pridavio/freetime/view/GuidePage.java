/*
 * View delegate that supplies the activity_guide_page layout and relies entirely on the base
 * setup.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

/**
 * <p>欢迎页</p>
 */

public class GuidePage extends AppDelegate {

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_guide_page;
    }
}
