/*
 * Places every item in one pass on each layout. Items go left to right from the left padding, a
 * new row starts when the next item would cross the right padding, and each row is as tall as its
 * tallest item. The total content height is kept in mTotalHeight. Scrolling shifts all attached
 * children and records the shift in mVerticalOffset, which the next layout subtracts from every
 * top.
 */
package com.pridavio.freetime.widget.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：条目从左到右排，一行放不下就换行（用于标签）。高度随内容，内容超出时可竖直滚动。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * How far the content is scrolled up, in pixels; kept between 0 and mTotalHeight minus the
     * view height.
     */
    private int mVerticalOffset;
    private int mTotalHeight;

    /**
     * 由 RecyclerView 按子项实际摆放的范围决定自身大小（wrap_content 时）
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped and added again, so every position is recomputed from scratch on
        // each layout.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || state.isPreLayout()) {
            mTotalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 本行放不下，换到下一行
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Tops are shifted up by the current scroll, so a relayout keeps the scroll position.
            layoutDecoratedWithMargins(child, x, y - mVerticalOffset, x + w, y + h - mVerticalOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Example: top padding 0, rows 40 and 50 high and bottom padding 8 give 98.
        mTotalHeight = y + lineHeight + getPaddingBottom();
        // 数据变少后不要停在内容之外
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        if (mVerticalOffset > maxOffset) {
            int dy = maxOffset - mVerticalOffset;
            mVerticalOffset = maxOffset;
            // dy is negative here, so the children move down by the amount the offset shrank.
            offsetChildrenVertical(-dy);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        // Clamps the offset to its range and returns only what was used, so RecyclerView can pass
        // the rest on to edge effects or a parent. Example: offset 20, max 100, dy -50 gives
        // consumed -20 and offset 0.
        int consumed = dy;
        if (mVerticalOffset + dy < 0) {
            consumed = -mVerticalOffset;
        } else if (mVerticalOffset + dy > maxOffset) {
            consumed = maxOffset - mVerticalOffset;
        }
        mVerticalOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
