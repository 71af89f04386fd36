/*
 * Pages through a fixed list of fragments supplied by the caller and titles the first two pages
 * with counts taken from one DynamicsBean.
 */
package com.pridavio.freetime.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pridavio.freetime.Bean.DynamicsBean;

import java.util.ArrayList;

public class DynamicAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> al_fragment;
    private DynamicsBean dynamic;

    public DynamicAdapter(FragmentManager fm, ArrayList<Fragment> al_f, DynamicsBean dynamic) {
        super(fm);
        al_fragment = al_f;
        this.dynamic = dynamic;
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
        CharSequence pageTitle;
        // Position 0 shows the event count and position 1 the article count, so 3 events gives a
        // title ending in (3). Other positions fall back to the base, which gives null. dynamic
        // must be non-null and hold both lists.
        switch (position) {
            case 0:
               pageTitle = "产品服务(" + dynamic.getEvents().size() + ")";
                break;
            case 1:
                pageTitle = "内容(" + dynamic.getArticles().size() + ")";
                break;
            default:
                pageTitle = super.getPageTitle(position);
        }
        return pageTitle;
    }
}
