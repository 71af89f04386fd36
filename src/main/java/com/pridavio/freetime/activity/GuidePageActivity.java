/*
 * A two-page intro shown before the main screen. Both pages are inflated once in onCreate, kept in
 * a list, and handed to a small PagerAdapter that adds and removes these same views. Each page has
 * a button that opens MainActivity and finishes this screen.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.pridavio.freetime.R;
import com.pridavio.freetime.view.GuidePage;

import java.util.ArrayList;

public class GuidePageActivity extends BaseBackActivity<GuidePage> {
    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    /**
     * Pager found through the view delegate; its pages come from views.
     */
    ViewPager viewPager;
    /**
     * Pre-built page views; list order is page order, and the adapter reads only this list.
     */
    ArrayList<View> views = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = mViewDelegate.get(R.id.view_pager);
        // Inflated with no parent because the pager attaches the view itself in instantiateItem.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_page,null);
        View pageTo = view.findViewById(R.id.tv_to);
        pageTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting MainActivity and then finishing removes the intro from the back stack,
                // so Back does not return to it.
                startAnimationActivity(new Intent(GuidePageActivity.this, MainActivity.class));
                finishAnimationActivity();
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_content);
        tvTitle.setText(Html.fromHtml("商业<font color='#C9AB79'>探店</font>看案例"));
        View view1 = LayoutInflater.from(this).inflate(R.layout.layout_page1,null);
        View next = view1.findViewById(R.id.btn_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimationActivity(new Intent(GuidePageActivity.this, MainActivity.class));
                finishAnimationActivity();
            }
        });
        TextView tvTitle1 = (TextView) view1.findViewById(R.id.tv_content);
        tvTitle1.setText(Html.fromHtml("<font color='#C9AB79'>开店</font>就找小日子"));
        // The first page holds tv_to and the second holds btn_next; both lead to the same exit.
        views.add(view);
        views.add(view1);
        viewPager.setAdapter(new VpAdapter());
    }

    @Override
    protected void bindEventListener() {
    }

    @Override
    protected Class<GuidePage> getDelegateClass() {
        return GuidePage.class;
    }


    /**
     * Serves the fixed views list without copying it; each view is its own page key.
     */
    public class VpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the stored view itself.
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the stored view without discarding it, so the same instance can be added
            // again later.
            container.removeView(views.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
