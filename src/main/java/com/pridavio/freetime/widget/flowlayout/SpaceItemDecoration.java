/*
 * Gives every item the same right and bottom inset of space pixels, so items in the flow layout
 * are spaced apart horizontally and rows vertically. The last item in a row and the last row also
 * carry this gap.
 */
package com.pridavio.freetime.widget.flowlayout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间的间距（像素）：每个条目右侧和下方各留 space。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
