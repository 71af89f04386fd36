/*
 * Hosts the order list as four swipeable tabs, each an OrderFragment built with a status string.
 * onCreate fills mFragments, wraps them in MyPagerAdapter and links the pager to the sliding tabs,
 * which take their labels from type at the same index.
 */
package com.pridavio.freetime.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.fragment.OrderFragment;
import com.pridavio.freetime.view.OrderListUI;
import com.pridavio.freetime.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class OrderListActivity extends BaseBackActivity<OrderListUI> {
    /**
     * Tab labels; entry i labels mFragments entry i, so both must keep four entries in the same
     * order.
     */
    String[] type = {"全部", "待消费", "已完成","已取消"};


    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        tab_layout=mViewDelegate.get(R.id.tab_layout);
        viewPager=mViewDelegate.get(R.id.viewpager);
        // Each fragment gets the status string for its tab, in the same order as type.
        mFragments.add(OrderFragment.getInstance("0"));
        mFragments.add(OrderFragment.getInstance("1"));
        mFragments.add(OrderFragment.getInstance("2"));
        mFragments.add(OrderFragment.getInstance("6"));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 5 exceeds the four pages, so every fragment stays created while the user
        // swipes.
        viewPager.setOffscreenPageLimit(5);
        tab_layout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("我的订单");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAnimationActivity();
            }
        });

    }

    @Override
    protected Class<OrderListUI> getDelegateClass() {
        return OrderListUI.class;
    }

        SlidingTabLayout tab_layout;
        ViewPager viewPager;
        /**
         * Fields are initialised when the activity is constructed, so this list already exists
         * when onCreate adds to it.
         */
        private ArrayList<OrderFragment> mFragments = new ArrayList<>();
        MyPagerAdapter mAdapter;

        private class MyPagerAdapter extends FragmentStatePagerAdapter {


            public MyPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Parcelable saveState() {
                // Returning null means the adapter saves no fragment state across recreation.
                return null;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return type[position];
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        }
}
