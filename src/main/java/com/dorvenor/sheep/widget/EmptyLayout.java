/*
 * Adds nothing to LinearLayout. Its only constructor is the one layout inflation uses; from code
 * it needs a null AttributeSet.
 */
package com.dorvenor.sheep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 列表无数据时占位的容器，内容由布局文件给出
 */
public class EmptyLayout extends LinearLayout {

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
