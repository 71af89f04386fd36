/*
 * Supplies a ViewPager with a fixed list of fragments and takes each tab title from the matching
 * tag's name. al_data must hold at least as many entries as al_fragment, since getCount follows
 * the fragments.
 */
package com.pridavio.freetime.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pridavio.freetime.Bean.Theme;

import java.util.ArrayList;

public class TabAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> al_fragment;
    private ArrayList<Theme.TagsBean> al_data;

    public TabAdapter(FragmentManager fm,ArrayList<Fragment> al_fragment,ArrayList<Theme.TagsBean> al_data ) {
        super(fm);
        this.al_fragment=al_fragment;
        this.al_data=al_data;
    }

    /**
     * The super method is not called, so FragmentStatePagerAdapter neither removes pages that
     * leave the pager nor saves their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的Fragment
    }
    @Override
    public Fragment getItem(int position) {
        return al_fragment.get(position);
    }

    @Override
    public int getCount() {
        return al_fragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return al_data.get(position).getName();
    }
}
