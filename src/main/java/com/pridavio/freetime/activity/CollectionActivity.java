/*
 * Shows three saved-item tabs (shops, courses, cases) in a ViewPager linked to a tab layout,
 * opening on the index given by the "type" extra. Activity results are forwarded to each of the
 * three fragments, and the back button closes the screen.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.fragment.ArticleFragment;
import com.pridavio.freetime.fragment.GoodShopFragment;
import com.pridavio.freetime.fragment.ThemeListsFragment;
import com.pridavio.freetime.view.CollectionUI;
import com.pridavio.freetime.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CollectionActivity extends BaseBackActivity<CollectionUI> implements OnTabSelectListener {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Titles are matched to fragments by index, so this order must match the order in which
     * fragments are added in bindEventListener.
     */
    private final String[] mTitles = {"店家", "课程", "案例"};
    int type;

    /**
     * References are kept alongside mFragments so that onActivityResult can reach each fragment
     * directly.
     */
    private GoodShopFragment goodShopFragment;//收藏的店家
    private ArticleFragment articleFragment;//收藏的文章
    private ThemeListsFragment themeListsFragment;//收藏的案例


    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void bindEventListener() {
        mViewDelegate.setOnClickListener(this, R.id.btn_left_back);
        mFragments.add(goodShopFragment = new GoodShopFragment());
        mFragments.add(articleFragment = new ArticleFragment());
        mFragments.add(themeListsFragment = new ThemeListsFragment());


        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewDelegate.vp.setAdapter(mAdapter);
        // A limit of 5 is above the page count of 3, so all three pages stay loaded while swiping.
        mViewDelegate.vp.setOffscreenPageLimit(5);
        mViewDelegate.tabLayout.setViewPager(mViewDelegate.vp);
        // Defaults to 0, the shop tab. The value is used directly as a page index, so 0 to 2
        // select a tab.
        type = getIntent().getIntExtra("type", 0);
        mViewDelegate.vp.setCurrentItem(type);
    }


    @Override
    protected Class<CollectionUI> getDelegateClass() {
        return CollectionUI.class;
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }


    @Override
    public void onClick(View v) {
        // Only btn_left_back is registered here, so any click delivered to this method closes the
        // screen.
        finishAnimationActivity();
    }

    //在onActivityResult中传递参数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each of the three fragments receives every result, whatever the request code, and
        // filters for itself.
        goodShopFragment.onActivityResult(requestCode, resultCode, data);
        themeListsFragment.onActivityResult(requestCode, resultCode, data);
        articleFragment.onActivityResult(requestCode, resultCode, data);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances held in mFragments rather than creating new ones.
            return mFragments.get(position);
        }
    }


}
