/*
 * Runs the base ViewPager touch logic inside a try in both touch entry points. When that logic
 * throws IllegalArgumentException, the event is reported as not handled; other exceptions still
 * propagate.
 */
package com.pridavio.freetime.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：多指缩放时 ViewPager 偶尔抛出的 IllegalArgumentException（pointerIndex out of range）直接吞掉。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept this event, so the child keeps
            // receiving the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only the failing event is dropped; the next event goes through the base logic again.
            return false;
        }
    }
}
