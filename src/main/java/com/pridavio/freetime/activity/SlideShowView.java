package com.pridavio.freetime.activity;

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
import com.google.gson.Gson;
import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.ApiUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 活动详情页顶部的轮播图：按活动 id 取图片，自动循环翻页，底部圆点指示当前页。
 */
public class SlideShowView extends FrameLayout {

    // 自动翻页间隔
    private static final int INTERVAL = 4000;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private final List<String> mImageUrls = new ArrayList<>();
    private final List<View> mDots = new ArrayList<>();
    private final Handler mHandler = new Handler();
    private boolean mPlaying;
    private OnLoadCompleteListerer mOnLoadCompleteListerer;

    private final Runnable mSlideTask = new Runnable() {
        @Override
        public void run() {
            if (mImageUrls.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size());
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dlp.bottomMargin = dp(12);
        addView(mDotLayout, dlp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手指拖动时暂停自动翻页，放手后重新计时
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopPlay();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startPlay();
                }
            }
        });
    }

    /**
     * 请求该活动的详情，取其中的图片列表开始轮播；加载完回调 OnLoadCompleteListerer
     */
    public void initimgs(int eventId) {
        OkHttpUtils.get().url(ApiUrl.DYNAMIC_DETAIL)
                .addParams("id", "" + eventId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) return;
                        DynamicDetail detail = new Gson().fromJson(response, DynamicDetail.class);
                        if (detail == null || detail.getData() == null || detail.getData().getImgs() == null) return;
                        setImageUrls(detail.getData().getImgs());
                        if (mOnLoadCompleteListerer != null) {
                            mOnLoadCompleteListerer.onComplete();
                        }
                    }
                });
    }

    private void setImageUrls(List<String> urls) {
        mImageUrls.clear();
        mImageUrls.addAll(urls);
        mDots.clear();
        mDotLayout.removeAllViews();
        for (int i = 0; i < mImageUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = lp.rightMargin = dp(4);
            mDotLayout.addView(dot, lp);
            mDots.add(dot);
        }
        // 只有一张图时不显示圆点
        mDotLayout.setVisibility(mImageUrls.size() > 1 ? VISIBLE : GONE);
        mViewPager.setAdapter(new SlideAdapter());
        updateDots(0);
        startPlay();
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.size(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            mDots.get(i).setBackgroundDrawable(d);
        }
    }

    private void startPlay() {
        stopPlay();
        if (mImageUrls.size() > 1) {
            mPlaying = true;
            mHandler.postDelayed(mSlideTask, INTERVAL);
        }
    }

    private void stopPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mSlideTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mPlaying) startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    public void setOnLoadCompeteLinstener(OnLoadCompleteListerer listener) {
        mOnLoadCompleteListerer = listener;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class SlideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(mImageUrls.get(position))
                    .placeholder(R.mipmap.placeholdermid).into(iv);
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 图片加载完成的回调
     */
    public interface OnLoadCompleteListerer {
        void onComplete();
    }
}
