/*
 * Moves the target child down with the finger, keeping mCurrentOffsetTop as the only record of
 * that shift. setOffsetTop applies each change as a delta, onLayout reapplies it, and the spinner
 * sits centred in the uncovered gap. onInterceptTouchEvent takes a gesture only when refreshing is
 * allowed, no refresh is running and the target cannot scroll further up. From then on
 * onTouchEvent tracks the pull and, on release, either refreshes or springs back.
 */
package com.dorvenor.sheep.widget.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container around one scrolling child (the target). Pulling down while the
 * target is at its top moves it down and uncovers a spinner; released beyond the threshold it
 * stays open, shows refreshing and calls the listener. setRefreshing only changes the display
 * and never calls the listener.
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * The content moves half the finger distance; e.g. 200px of travel past the drag's start point
     * moves it 100px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIM_DURATION = 300;

    /**
     * The first child other than the spinner, found on first use and then kept, even if children
     * change later.
     */
    private View mTarget;
    private final ProgressBar mRefreshView;
    private OnRefreshListener mListener;

    /**
     * Set by a release past the threshold or by setRefreshing(true); only setRefreshing(false)
     * clears it. While it is set, no new pull starts.
     */
    private boolean mRefreshing;
    private boolean mCanRefresh = true;

    private final int mTouchSlop;
    private final int mSpinnerSize;
    /**
     * 刷新中内容下移的距离，也是松手触发刷新的阈值
     */
    private final int mSpinnerOffset;
    /**
     * The target's current downward shift in px, between 0 and 2 × mSpinnerOffset.
     */
    private int mCurrentOffsetTop;

    private float mInitialMotionY;
    private int mActivePointerId = -1;
    private boolean mIsBeingDragged;
    private ValueAnimator mAnimator;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinnerSize = dp(32);
        // For example, at density 2 the spinner is 64px square, the threshold is 128px and the
        // maximum pull is 256px.
        mSpinnerOffset = dp(64);
        mRefreshView = new ProgressBar(context);
        mRefreshView.setIndeterminate(true);
        mRefreshView.setVisibility(View.INVISIBLE);
        // Added during construction, so the spinner is child 0 and children from XML follow. It is
        // therefore drawn beneath the target.
        addView(mRefreshView);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 各样式都用同一个转圈指示器，样式不影响显示
     */
    public void setRefreshStyle(int type) {
    }

    /**
     * 是否允许下拉刷新
     */
    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    /**
     * 只改变显示状态，不回调监听
     */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? mSpinnerOffset : 0);
    }

    private View getTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mRefreshView) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View target = getTarget();
        if (target != null) {
            // The target always gets exactly the inner size, whatever its own layout params say.
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        mRefreshView.measure(MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target != null) {
            // Adding the offset keeps a pulled or refreshing position across layout passes;
            // without it, the target would snap back to the top.
            int top = getPaddingTop() + mCurrentOffsetTop;
            target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(),
                    top + target.getMeasuredHeight());
        }
        layoutSpinner();
    }

    /**
     * 指示器在露出的空白里居中
     */
    private void layoutSpinner() {
        int spinnerLeft = (getMeasuredWidth() - mSpinnerSize) / 2;
        // Example: offset 128 and size 64 give 32px below the padding, centring the spinner in the
        // 128px gap. With offset 20, the result is -22.
        int spinnerTop = getPaddingTop() + (mCurrentOffsetTop - mSpinnerSize) / 2;
        mRefreshView.layout(spinnerLeft, spinnerTop, spinnerLeft + mSpinnerSize, spinnerTop + mSpinnerSize);
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If any of these holds, the gesture is left to the children.
        if (!isEnabled() || !mCanRefresh || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitialMotionY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                // Only a downward move beyond the slop starts a drag, and the start point is
                // advanced by the slop so the offset grows from 0. Example: slop 16, down at
                // y=100, move to y=120: 20 > 16, the start becomes 116, and the first offset is
                // (120 - 116) × 0.5 = 2.
                if (ev.getY(index) - mInitialMotionY > mTouchSlop && !mIsBeingDragged) {
                    mInitialMotionY += mTouchSlop;
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
        }
        // Returning true takes the rest of the gesture from the child, which then gets
        // ACTION_CANCEL.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float offset = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                // Clamped to [0, 2 × mSpinnerOffset]. Moving back above the start gives 0, and
                // over-pulling stops at twice the threshold.
                setOffsetTop((int) Math.max(0, Math.min(offset, mSpinnerOffset * 2)));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                // Only ACTION_UP at or past the threshold refreshes; a cancel always springs back.
                // The listener is called at once while the content animates, e.g. from a release
                // at 200 back to 128.
                if (mCurrentOffsetTop >= mSpinnerOffset && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    animateOffsetTo(mSpinnerOffset);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                return false;
        }
        return true;
    }

    /**
     * 子视图在顶部继续下拉时仍要由本布局接管，所以不记录子视图的“禁止拦截”，只往上传
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private void animateOffsetTo(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation or a release continues from
        // wherever the content is.
        mAnimator = ValueAnimator.ofInt(mCurrentOffsetTop, to);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffsetTop((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * 内容下移 offset；直接平移，不重新布局
     */
    private void setOffsetTop(int offset) {
        View target = getTarget();
        if (target != null) {
            // Moves the target by the difference only, so mCurrentOffsetTop must always match the
            // target's real shift. Any other change to the offset would break that match.
            target.offsetTopAndBottom(offset - mCurrentOffsetTop);
        }
        mCurrentOffsetTop = offset;
        mRefreshView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
        layoutSpinner();
        invalidate();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
