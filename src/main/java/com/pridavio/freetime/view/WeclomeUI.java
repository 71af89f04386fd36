/*
 * Sets up two image switchers, wlpic and wltxt, with this delegate as the factory that builds
 * their full-size, center-cropped ImageViews. It then shows the first picture and the first text
 * image in them.
 */
package com.pridavio.freetime.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class WeclomeUI extends AppDelegate implements ViewSwitcher.ViewFactory {

    public ImageSwitcher wlpic,wltxt;
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        wlpic = get(R.id.wlpic);
        wltxt = get(R.id.wltxt);
        // The factory must be set before setImageResource, because ImageSwitcher gets its child
        // views from makeView and has none until then.
        wlpic.setFactory(this);
        wltxt.setFactory(this);
        wlpic.setImageResource(R.mipmap.welpic1);
        wltxt.setImageResource(R.mipmap.weltxt1);

    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
