/*
 * Measures a view with no size limit in either direction and returns the height its content asks
 * for.
 */
package com.pridavio.freetime.util;

import android.view.View;

/**
 * View 工具
 */
public class ViewUtils {

    /**
     * 还没有加到界面上的 View 按内容测量出的高度
     */
    public static int getViewMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
