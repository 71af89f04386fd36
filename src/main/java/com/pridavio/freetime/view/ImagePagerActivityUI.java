/*
 * View delegate that supplies the image_detail_pager layout; initWidget adds nothing beyond the
 * base class setup.
 */
package com.pridavio.freetime.view;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class ImagePagerActivityUI extends AppDelegate {


    @Override
    protected int getRootLayoutId() {
        return R.layout.image_detail_pager;
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }
}
