/*
 * Footer row for YListView with a small progress bar and a hint text side by side. setState
 * changes the text and shows the progress bar only while loading. The list stretches the footer by
 * changing the content's bottom margin. The content starts hidden and becomes visible only through
 * show.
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
 * YListView 的加载更多脚。mHintView 由列表挂上点击加载，调用方可以改它的文字或去掉点击。
 */
public class YListViewFooter extends LinearLayout {

    /**
     * Normal shows a tap hint, ready asks for release, and loading shows the spinner; no more
     * stays until loading is enabled again.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NOMORE = 3;

    public TextView mHintView;
    private LinearLayout mContentView;
    private ProgressBar mProgressBar;

    public YListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        int pad = YListViewHeader.dp(context, 12);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(0, pad, 0, pad);
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        LayoutParams plp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plp.rightMargin = YListViewHeader.dp(context, 8);
        mContentView.addView(mProgressBar, plp);

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.GRAY);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mContentView.addView(mHintView);
        setState(STATE_NORMAL);
        // 开启加载更多之前不显示
        hide();
    }

    public void setState(int state) {
        // Unlike the header, the state is not remembered, so each call resets the text and spinner
        // even for the same state.
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        switch (state) {
            case STATE_READY:
                mHintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mHintView.setText("正在加载...");
                break;
            case STATE_NOMORE:
                mHintView.setText("没有更多了");
                break;
            // Any unknown value falls back to the normal hint.
            default:
                mHintView.setText("查看更多");
                break;
        }
    }

    /**
     * 上拉时底部留白的高度
     */
    public void setBottomMargin(int height) {
        // Negative heights are ignored rather than clamped, so the previous margin stays.
        if (height < 0) return;
        // The margin sits on the inner content view, which this layout holds, so its params are
        // LinearLayout params.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        // Hides the inner content only; the footer row itself stays attached to the list.
        mContentView.setVisibility(GONE);
    }

    public void show() {
        mContentView.setVisibility(VISIBLE);
    }
}
