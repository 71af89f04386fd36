/*
 * A full-screen image gallery: the intent supplies an array of image URLs and a start index. A
 * FragmentStatePagerAdapter builds an ImageDetailFragment for each URL. A page listener keeps the
 * "current/total" indicator and pager_num up to date. The download button saves the image at
 * pager_num into AppConfig.SAVE_IMAGE_PATH, named after the last path segment of its URL, and any
 * other click closes the screen. The adapter's constructor writes the URL array into the
 * activity's fileLists, which onClick also reads, so the adapter must exist before a download.
 */
package com.pridavio.freetime.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.FileCallback;
import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.fragment.ImageDetailFragment;
import com.pridavio.freetime.view.ImagePagerActivityUI;
import com.pridavio.freetime.widget.HackyViewPager;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ImagePagerActivity extends BaseBackActivity<ImagePagerActivityUI> {

    /**
     * Bundle key for the current page, written in onSaveInstanceState and read in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
    }

    @Override
    protected void initData() {
        // With no index extra the gallery opens at the first image.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // The indicator starts at 1 out of the adapter's count, e.g. 1 of 3 for three URLs.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The listener is attached before setCurrentItem, so the jump to the start index can
            // also update the indicator and pager_num.
            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0, so position 2 of 5 pages shows as 3.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter()
                        .getCount());
                indicator.setText(text);
                // Remembered so the download button saves the image on screen.
                pager_num = position;
            }

        });
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("图片预览");
        // Passing the activity as the listener sends back taps to onClick, where the default
        // branch closes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        mViewDelegate.setOnClickListener(this,R.id.download);
    }

    @Override
    protected Class getDelegateClass() {
        return ImagePagerActivityUI.class;
    }


    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            // Sets the activity's fileLists field, which is the array onClick indexes for
            // downloads.
            fileLists = fileList;
        }

        @Override
        public int getCount() {
            // A missing URL extra gives an empty pager rather than an exception here.
            return fileLists == null ? 0 : fileLists.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileLists[position];
            // Each page gets its own fragment built only from its URL; the state adapter handles
            // creating and destroying them.
            return ImageDetailFragment.newInstance(url);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the visible page so onCreate can read it back after recreation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    public String[] fileLists;
    int pager_num = 0;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.download:
                // pager_num follows onPageSelected and starts at 0.
                String url = fileLists[pager_num];
                if(TextUtil.isEmpty(url)){
                    return;
                }

                // Uses the text after the last slash as the file name, e.g. a/b/pic.jpg saves as
                // pic.jpg.
                String name = url.split("/")[url.split("/").length - 1];
                AppContext.getApi().downloadImg(url, new FileCallback(AppConfig.SAVE_IMAGE_PATH,name) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        ToastUtil.showTextToast("图片已保存到本地xiaorizi/img目录");
                    }
                });

                break;
            // Any other click, the title bar back button included, ends the activity with its exit
            // animation.
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * URL array from the intent, passed to the adapter in initData.
     */
    String[] urls;
}
