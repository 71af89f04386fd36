/*
 * Binds the shop-publishing splash screen's background image and its begin view. Both are exposed
 * as public fields for the caller to use after initWidget.
 */
package com.pridavio.freetime.view;

import android.view.View;
import android.widget.ImageView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class PublishShopSplashActivityUI extends AppDelegate {

    public ImageView mPublishBg ;
    public View mPublishBegin;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_publish_shop_splash;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mPublishBg = get(R.id.publish_shop_bg);
        mPublishBegin = get(R.id.publish_begin);
    }
}
