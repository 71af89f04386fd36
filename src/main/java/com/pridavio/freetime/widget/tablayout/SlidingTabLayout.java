/*
 * A horizontally scrolling strip of TextView tabs that follows a ViewPager. setViewPager checks
 * the pager and its adapter, registers this view as the page listener, and builds one tab per page
 * through notifyDataSetChanged. While the pager scrolls, onPageScrolled stores the left page and
 * the fraction moved toward the next one, keeps that tab near the centre of the strip and redraws.
 * onDraw then places the underline between the two tabs' text edges. onPageSelected only recolours
 * the text, and a tab click asks the pager for its page.
 */
package com.pridavio.freetime.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的滑动标签栏：标签文字取自 PagerAdapter.getPageTitle，
 * 下划线指示器跟随翻页滑动，点标签切页；标签多时可横向滚动，setTabSpaceEqual(true) 则平分宽度。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");
    private static final int INDICATOR_COLOR = Color.parseColor("#C9AB79");

    private ViewPager mViewPager;
    private final LinearLayout mTabsContainer;
    /**
     * The left page of the pair being scrolled between, as reported by onPageScrolled.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way toward page mCurrentTab + 1.
     */
    private float mCurrentPositionOffset;
    private int mTabCount;
    private boolean mTabSpaceEqual;
    private final int mTabPadding;
    private final int mIndicatorHeight;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Lets the tab container stretch to the full width when the tabs are few, which the
        // weighted equal-width tabs need.
        setFillViewport(true);
        // As a ViewGroup this view would skip onDraw; enabling drawing is what paints the
        // underline.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTabPadding = dp(20);
        mIndicatorHeight = dp(2);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * 关联 ViewPager，标签文字用 PagerAdapter.getPageTitle
     */
    public void setViewPager(ViewPager vp) {
        // notifyDataSetChanged reads the adapter without a null check, so a missing pager or
        // adapter is rejected here.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        bindViewPager(vp);
    }

    private void bindViewPager(ViewPager vp) {
        // Stops a previously bound pager from moving this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 按当前页数和标题重建标签
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // mViewPager is null until setViewPager runs, so this must not be called before it.
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab.
            addTab(i, title == null ? "" : title.toString());
        }
        mCurrentTab = mViewPager.getCurrentItem();
        // With the offset reset, the underline sits fully under the current tab until the next
        // scroll callback.
        mCurrentPositionOffset = 0;
        updateTabStyles();
        updateTabSelection(mCurrentTab);
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own index; the page listener then updates the colours
                // and the underline.
                mViewPager.setCurrentItem(position);
            }
        });
        mTabsContainer.addView(tab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Equal mode gives each tab width 0 and weight 1 so the tabs split the width;
            // otherwise each tab wraps its text. Example: 4 tabs in a 360px strip get 90px each.
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
    }

    /**
     * 让当前标签尽量滚到中间
     */
    private void scrollToCurrentTab() {
        // Does nothing when there are no tabs or the pager reports a page beyond the tabs that
        // were built.
        if (mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // The offset moves the target part of the way toward the next tab as the page is dragged.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset;
        // The first tab with no offset goes to its own left edge; every other case centres the
        // target. Example: strip 400 wide, no padding, tab left 300 and width 100, offset 0 gives
        // 300 - 200 + 50 = 150, and scrollTo clamps this to the scrollable range.
        if (mCurrentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += tab.getWidth() / 2;
        }
        if (newScrollX != getScrollX()) {
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the same bounds guard as scrolling, and also skips drawing in the layout editor.
        if (isInEditMode() || mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        // 指示器宽度等于文字宽度，翻页过程中在相邻两个标签之间插值
        float[] cur = textBounds(mCurrentTab);
        float left = cur[0];
        float right = cur[1];
        // Interpolates only while a next tab exists. Example: offset 0.5 between text spans
        // [20,80] and [140,220] gives [80,150].
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabCount - 1) {
            float[] next = textBounds(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next[0] - left);
            right += mCurrentPositionOffset * (next[1] - right);
        }
        int paddingLeft = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();
        // Tab positions are relative to the container, which sits after the left padding, and the
        // canvas already follows the scroll. Adding the left padding alone therefore puts the bar
        // under the text.
        canvas.drawRect(paddingLeft + left, bottom - mIndicatorHeight, paddingLeft + right, bottom, mIndicatorPaint);
    }

    private float[] textBounds(int position) {
        TextView tab = (TextView) mTabsContainer.getChildAt(position);
        // Measured with the tab's own paint, so the underline width follows the text size.
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        float center = tab.getLeft() + tab.getWidth() / 2f;
        return new float[]{center - textWidth / 2, center + textWidth / 2};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page whose left part is showing, so when dragging back it already names
        // the previous page, with an offset that falls from 1.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only the colours follow the selected page; the underline and the strip scroll come from
        // onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        // Applies to the existing tabs at once; notifyDataSetChanged applies it again when tabs
        // are rebuilt.
        this.mTabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel; at density 2.0, dp(20) gives 40.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
