/*
 * View delegate that reuses the activity_near_shop layout for a collection screen. initWidget
 * binds the tab strip, pager and title, hides the open_category view, makes the tabs equal width
 * and sets the title text. These fields are null until initWidget has run.
 */
package com.pridavio.freetime.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;
import com.pridavio.freetime.widget.tablayout.SlidingTabLayout;

public class CollectionUI extends AppDelegate {

    public SlidingTabLayout tabLayout;
    public ViewPager vp;
    public TextView mTitle;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_near_shop;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tabLayout = get(R.id.tab_layout);
        get(R.id.open_category).setVisibility(View.GONE);
        vp = get(R.id.viewpager);
        tabLayout.setTabSpaceEqual(true);
        mTitle = get(R.id.txt_title);
        mTitle.setText("收藏");
    }
}
