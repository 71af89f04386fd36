/*
 * A RecyclerView that replaces its parent's height limit with a very large AT_MOST bound, so it
 * grows to the full height of its items and leaves scrolling to the enclosing view.
 */
package com.pridavio.freetime.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 RecyclerView：按全部内容高度测量，由外层 ScrollView 负责滚动。
 */
public class RecyerView4ScrollView extends RecyclerView {

    public RecyerView4ScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifting MAX_VALUE right by 2 keeps the size inside the bits MeasureSpec leaves for it,
        // because its top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
