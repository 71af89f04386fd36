/*
 * A FrameLayout subclass with only the XML inflation constructor, so it can be declared in layout
 * files.
 */
package com.pridavio.freetime.baidumap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 定位页地图区域的容器，布局里包着百度 MapView。
 */
public class BaiduMapView extends FrameLayout {

    public BaiduMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
