/*
 * Runs an image carousel on a ViewPager, with a row of dots laid over its bottom edge. setViewUrls
 * resets everything: it copies the list, builds one dot per image, installs a fresh adapter and
 * jumps to a start page far from zero. With two or more images the adapter reports
 * Integer.MAX_VALUE pages and maps each page to an image by position modulo the list size, so
 * paging never reaches an end. Auto play is a Runnable on a Handler created with the view; it
 * moves one page on and posts itself again. Dragging and detaching cancel it, and idle scrolling,
 * attaching and setViewUrls restart it.
 */
package com.pridavio.freetime.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridavio.freetime.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setViewUrls 传入网络图片地址，多于一张时无限循环、每隔几秒自动翻页，底部圆点指示当前图。
 */
public class BannerLayout extends FrameLayout {

    // 自动翻页间隔
    private static final int INTERVAL = 4000;

    private final ViewPager mPager;
    private final LinearLayout mIndicatorLayout;
    private final List<String> mUrls = new ArrayList<>();
    private final Handler mHandler = new Handler();
    /**
     * True while a page turn is pending, so onAttachedToWindow does not restart a countdown that
     * is already running.
     */
    private boolean mAutoPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // The smooth scroll later reaches IDLE, and the listener's startAutoPlay removes the
            // post made below and posts again, so the next interval counts from the end of the
            // animation.
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(mIndicatorLayout, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停自动翻页，松手后重新计时
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoPlay();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoPlay();
                }
            }
        });
    }

    /**
     * 设置要轮播的图片地址
     */
    public void setViewUrls(List<String> urls) {
        // Cancels any pending turn before the list it pages through is replaced.
        stopAutoPlay();
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        mIndicatorLayout.removeAllViews();
        // With one image or none there are no dots, and getCount returns the real size, so the
        // pager does not loop.
        if (mUrls.size() > 1) {
            for (int i = 0; i < mUrls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                mIndicatorLayout.addView(dot, lp);
            }
        }
        // A new adapter, rather than a data change notice, makes the pager drop and rebuild every
        // page for the new list.
        mPager.setAdapter(new BannerAdapter());
        // 从中间一段的第一张开始，左右都能一直滑
        int start = mUrls.size() > 1 ? mUrls.size() * 1000 : 0;
        // Example: with 3 images start is 3000, and 3000 % 3 = 0, so the first image shows with
        // 3000 pages to its left.
        mPager.setCurrentItem(start, false);
        // Colours the dots for the start page directly instead of waiting for the page listener.
        updateIndicator(start);
        startAutoPlay();
    }

    private void updateIndicator(int position) {
        // Prevents a modulo by zero when there are no images.
        if (mUrls.isEmpty()) return;
        // Maps a virtual page to its image; with 4 images, page 4005 lights dot 1.
        int current = position % mUrls.size();
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            // Each dot gets a new oval drawable: white for the current image and half-transparent
            // white for the others.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            mIndicatorLayout.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private void startAutoPlay() {
        // Removing any pending task first means repeated starts never stack several tasks on the
        // handler.
        stopAutoPlay();
        if (mUrls.size() > 1) {
            mAutoPlaying = true;
            mHandler.postDelayed(mPlayTask, INTERVAL);
        }
    }

    private void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAutoPlaying) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, queued page turns would keep running, and keep a reference to the view,
        // after it leaves the window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(float dp) {
        // Converts dp to pixels and rounds to the nearest whole pixel; at density 3.0, dp(6) gives
        // 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero or one image gives the real count; only two or more switch to the endless
            // count.
            return mUrls.size() > 1 ? Integer.MAX_VALUE : mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position % size picks the real image, which lets the same URL back many virtual
            // pages.
            Glide.with(container.getContext()).load(mUrls.get(position % mUrls.size()))
                    .placeholder(R.drawable.placeholder).into(iv);
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the ImageView itself, so removing it reverses instantiateItem.
            container.removeView((View) object);
        }
    }
}
