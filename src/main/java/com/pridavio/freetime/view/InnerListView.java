/*
 * List that measures to the full height of all its rows, so an outer scroll container scrolls it
 * as a whole.
 */
package com.pridavio.freetime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在滚动容器里的 ListView：按全部内容高度测量，不自己滚动。
 */
public class InnerListView extends ListView {

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits a MeasureSpec has for size, since the top two
        // bits hold the mode; AT_MOST then lets the list take its full row height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
