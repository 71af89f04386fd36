/*
 * Pull-down refresh header for YListView. Its inner container starts at height 0, and the list
 * sets that height as the finger drags. The 60dp content is pinned to the container's bottom, so
 * it slides into view from the top edge. setState swaps the hint text and spinner and skips
 * repeated states. dp converts density-independent units to whole pixels for both this header and
 * the footer.
 */
package com.pridavio.freetime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * YListView 的下拉刷新头。可见高度由列表随手指拖动设置，内容贴在底部。
 */
public class YListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    /**
     * -1 matches no state, so the first setState call in initView always applies.
     */
    private int mState = -1;
    private int mContentHeight;

    public YListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Fixed height of the hint row; the list compares the visible height against it to decide
        // ready and refresh.
        mContentHeight = dp(context, 60);
        // 初始可见高度为0，头部完全收起
        mContainer = new LinearLayout(context);
        // Bottom gravity keeps the content at the lower edge while the container is shorter than
        // it, so the hint shows first as the header opens.
        mContainer.setGravity(Gravity.BOTTOM);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mContainer.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContentHeight));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        LayoutParams plp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plp.rightMargin = dp(context, 8);
        content.addView(mProgressBar, plp);

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.GRAY);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.addView(mHintView);
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // Repeated states return early, so the calls made on every move cost nothing.
        if (state == mState) return;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_READY:
                mHintView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                mHintView.setText("正在加载...");
                break;
            default:
                mHintView.setText("下拉刷新");
                break;
        }
        mState = state;
    }

    /**
     * 内容完整露出时的高度，超过它松手即刷新
     */
    public int getContentHeight() {
        return mContentHeight;
    }

    public void setVisiableHeight(int height) {
        // Clamped at 0, so an upward drag cannot produce a negative layout height.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the layout height set above rather than the measured height, so the value is
        // current before layout runs.
        return mContainer.getLayoutParams().height;
    }

    static int dp(Context context, float dp) {
        // Rounds to the nearest pixel: 50dp at density 1.5 gives 75 + 0.5 = 75.5, which truncates
        // to 75.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
