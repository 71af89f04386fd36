/*
 * ScrollView that forwards each onScrollChanged to one optional listener after the base handling,
 * and adds an animated scroll whose duration the caller sets. The listener receives the new and
 * old scroll offsets in pixels.
 */
package com.pridavio.freetime.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * 把每次滚动位置变化通知给监听者的 ScrollView（详情页据此渐变标题栏）。
 */
public class NotifyingScrollView extends ScrollView {

    private OnScrollChangedListener mOnScrollChangedListener;

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling works as in a plain ScrollView.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.OnScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Holds one listener; a new call replaces it and null stops notifications.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    /**
     * 用 duration 毫秒平滑滚动到 (x, y)，比 smoothScrollTo 慢，时长可控
     */
    public void smoothScrollToSlow(int x, int y, int duration) {
        // Animates the scrollX and scrollY properties from their current values through setScrollX
        // and setScrollY; for example from y 0 to 600 over 300 ms, slowing toward the end.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofInt("scrollX", getScrollX(), x),
                PropertyValuesHolder.ofInt("scrollY", getScrollY(), y));
        anim.setDuration(duration);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    public interface OnScrollChangedListener {
        void OnScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }
}
