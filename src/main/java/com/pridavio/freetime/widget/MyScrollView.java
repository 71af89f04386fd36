/*
 * ScrollView that slides a companion view, mview, off its place when the content is dragged upward
 * and back when it is dragged downward, by animating translationY. Touches reach the gesture
 * detector only after setMview, whose posted runnable records the view's measured height after
 * layout. onInterceptTouchEvent leaves mostly horizontal drags to children. onScrollChanged
 * reports each vertical offset to an optional listener. The context must be an Activity, because
 * the visibility check reads its display size.
 */
package com.pridavio.freetime.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    View mview;
    Context mContext;
    /**
     * Total travel along each axis since the last ACTION_DOWN, plus the previous touch position,
     * used to decide whether to intercept.
     */
    private float xDistance, yDistance, xLast, yLast;
    private final GestureDetectorCompat mDetectorCompat;
    int mViewHeight;

    private int mOriginButtonTop;
    OnScrollChanged mOnScrollChanged;

    View lineView;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDetectorCompat = new GestureDetectorCompat(context, new MyGestureListener());
    }

    public View getMview() {
        return mview;
    }

    public void setMview(final View mview) {
        this.mview = mview;
        // Measured height is 0 before layout, so it is read in a posted runnable; until then
        // mViewHeight is 0 and the hide animation does not move the view.
        mview.post(new Runnable() {
            @Override
            public void run() {
                mViewHeight = mview.getMeasuredHeight();
                mOriginButtonTop = mview.getMeasuredHeight();
            }

        });
    }

    public void setLineView(View view) {
        this.lineView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Steps are summed as absolute values, so 10 px right then 10 px left counts as 20
                // px horizontally.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Returning false lets a mostly horizontal drag reach the child instead of
                // scrolling vertically.
                if(xDistance > yDistance){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mview != null) {
            mDetectorCompat.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mOnScrollChanged != null) {
            mOnScrollChanged.scroll(t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.mOnScrollChanged = onScrollChanged;
    }

    public interface OnScrollChanged {
        void scroll(int scrollY);
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //纵向滑动时，按滑动方向显示或隐藏mview
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                if (e1 == null || e2 == null) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // Raw screen coordinates; true means the finger moved down, scrolling toward the
                // top of the content.
                boolean isScrollDown = e1.getRawY() < e2.getRawY();

                if (!ifNeedScroll(isScrollDown)) {
                    return false;
                }

                if (isScrollDown) {
                    float curTranslationY = mview.getTranslationY();
                    // Finger down: animate translationY back to 0 over 300 ms, returning the view
                    // to its laid-out place.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mview, "translationY", curTranslationY, 0);
                    animator.setDuration(300);
                    animator.setInterpolator(new AccelerateInterpolator(3));
                    animator.start();
                } else if(!isScrollDown) {

                    float curTranslationY = mview.getTranslationY();
                    // Finger up: shift the view down by its recorded height.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mview ,"translationY", curTranslationY,mViewHeight);
                    animator.setDuration(300);
                    animator.setInterpolator(new AccelerateInterpolator(3));
                    animator.start();

                }

            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Finger down proceeds only when mview's top exceeds mOriginButtonTop, the height recorded
         * in setMview; finger up proceeds only while part of mview is on screen.
         */
        private boolean ifNeedScroll(boolean isScrollDown) {

            int nowButtonTop =  mview.getTop();
            if (isScrollDown && nowButtonTop <= mOriginButtonTop) {
                return false;
            } else if (!isScrollDown) {
                return isInScreen(mview);
            } else {
                return true;
            }
        }

        private boolean isInScreen(View view) {
            Point p = new Point();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getSize(p);
            int width = p.x;
            int height = p.y;
            Rect rect = new Rect(0, 0, width, height);
            // getLocalVisibleRect overwrites rect and returns true when any part of the view is
            // visible.
            return view.getLocalVisibleRect(rect);
        }

    }
}
