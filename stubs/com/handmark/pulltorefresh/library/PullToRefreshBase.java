// Stand-in for PullToRefresh (not served by any registry): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout holding the refreshable view; children declared in XML go into that view. Dragging
 * down at the top (or up at the bottom) further than the threshold and releasing calls the listener;
 * there is no header/footer animation. Nothing can be pulled before setMode(Mode.BOTH). The state stays
 * "refreshing" until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private Mode mMode;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private final int mTouchSlop;
    private final float mThreshold;
    private float mInitialY;
    private boolean mIsBeingDragged;
    private boolean mPullFromStart;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Any release past a fixed 60dp (180 px at density 3.0) refreshes, whereas the library
        // compares the pull, reduced by a friction factor, against its header or footer height.
        mThreshold = 60 * context.getResources().getDisplayMetrics().density;
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /** 手动刷新：按下拉刷新处理。 */
    public void setRefreshing() {
        if (!mRefreshing) {
            startRefresh(true);
        }
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        if (mOnRefreshListener2 == null) return;
        if (fromStart) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private boolean canPullStart() {
        return mMode == Mode.BOTH && isReadyForPullStart();
    }

    private boolean canPullEnd() {
        return mMode == Mode.BOTH && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets the scroll view take touches during a refresh, whereas the library
        // by default intercepts and consumes them, so its content cannot scroll until the refresh
        // completes.
        if (mRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && canPullStart()) {
                    mIsBeingDragged = true;
                    mPullFromStart = true;
                } else if (dy < -mTouchSlop && canPullEnd()) {
                    mIsBeingDragged = true;
                    mPullFromStart = false;
                }
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return canPullStart() || canPullEnd();
            case MotionEvent.ACTION_MOVE:
                return mIsBeingDragged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    float dy = event.getY() - mInitialY;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && (mPullFromStart ? dy : -dy) > mThreshold) {
                        startRefresh(mPullFromStart);
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
