/*
 * List view with pull-down refresh, and load-more by pulling up or tapping the footer text, driven
 * by raw touch moves. A move grows the header's visible height or the footer's bottom margin by
 * the drag distance divided by OFFSET_RATIO. On release past the threshold, it sets the refreshing
 * or loading flag and calls the listener. A Scroller then animates the header or footer back, and
 * computeScroll applies that animation frame by frame. Callers must call stopRefresh and
 * stopLoadMore when their work ends, since until then the flags block a second trigger.
 */
package com.pridavio.freetime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉（或点脚部文字）加载更多的 ListView。
 * 刷新头是第0行，所以 onItemClick 的 position 比数据下标大1。
 */
public class YListView extends ListView {

    /**
     * Values for mScrollBack, telling computeScroll whether the running scroll sets the header
     * height or the footer margin.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    // 拖动距离与头部/脚部伸展的比例
    private final static float OFFSET_RATIO = 1.8f;

    /**
     * Last raw Y of the finger; -1 means no gesture is in progress, and it is reset on up or
     * cancel.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private IXListViewListener mListViewListener;

    private YListViewHeader mHeaderView;
    private boolean mPullRefreshing = false;

    public YListViewFooter mFooterView;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;
    /**
     * Pixel distance, 50dp, that the footer must be pulled past before release starts loading; on
     * a density-2 screen that is 100 px.
     */
    private int mPullLoadDelta;

    public YListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mHeaderView = new YListViewHeader(context);
        // Added as a non-selectable header, so it takes list position 0 and shifts every adapter
        // position by one.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new YListViewFooter(context);
        mPullLoadDelta = YListViewHeader.dp(context, 50);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 脚部只加一次，并且要在 setAdapter 之前加
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // The footer's content stays hidden until setPullLoadEnable shows it.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开关加载更多。关闭时 showNoMore 为 true 则脚部留着显示“没有更多了”，否则收起脚部。
     */
    public void setPullLoadEnable(boolean enable, boolean showNoMore) {
        mEnablePullLoad = enable;
        // Clears any running load, so enabling or disabling starts from a fresh footer state.
        mPullLoading = false;
        if (enable) {
            mFooterView.show();
            mFooterView.setState(YListViewFooter.STATE_NORMAL);
            // A new listener is set on each enable; tapping the hint starts a load just as pulling
            // does, with the same mPullLoading guard.
            mFooterView.mHintView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            mFooterView.mHintView.setOnClickListener(null);
            if (showNoMore) {
                mFooterView.show();
                mFooterView.setState(YListViewFooter.STATE_NOMORE);
            } else {
                mFooterView.hide();
            }
        }
    }

    public void stopRefresh() {
        // Does nothing unless a pull started a refresh, so extra calls change nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(YListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // If loading was turned off in the meantime, the footer shows no more instead of the
            // normal hint.
            mFooterView.setState(mEnablePullLoad ? YListViewFooter.STATE_NORMAL : YListViewFooter.STATE_NOMORE);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // delta arrives already scaled; the setter clamps negative totals to 0, so pushing up past
        // closed leaves the header hidden.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (!mPullRefreshing) {
            // Ready only while the visible height exceeds the 60dp content height, e.g. 130 px
            // visible against 120 px on a density-2 screen.
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()
                    ? YListViewHeader.STATE_READY : YListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned at the top while the header grows.
        setSelection(0);
    }

    /**
     * 松手后头部回弹：刷新中停在内容高度，否则收起
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // Already closed, so there is nothing to animate.
        if (height == 0) return;
        int contentHeight = mHeaderView.getContentHeight();
        // While refreshing, a header at or below its content height is left as it is rather than
        // pulled open.
        if (mPullRefreshing && height <= contentHeight) return;
        int finalHeight = mPullRefreshing ? contentHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        // Scrolls by finalHeight - height, e.g. 200 px while refreshing with 120 px content moves
        // by -80 and rests at 120.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The margin grows with the drag; a negative sum is stored as 0.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (!mPullLoading) {
            mFooterView.setState(height > mPullLoadDelta ? YListViewFooter.STATE_READY : YListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(Math.max(height, 0));
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            // The footer always returns to a zero margin, so a started load runs with the footer
            // closed.
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Blocks a second load while one is running, whether it comes from a tap or a pull.
        if (mPullLoading) return;
        mPullLoading = true;
        mFooterView.setState(YListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers gestures whose down event this view did not see, so the first move measures from
        // a real position.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes priority: at the top, a downward move or an already open header
                // goes to the header; otherwise the footer takes it if load-more is enabled and
                // the last row is visible.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉，拉出刷新头
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部继续上拉，拉出加载更多
                    updateFooterHeight(-deltaY / OFFSET_RATIO);
                }
                break;
            default:
                // Every other action, including up and cancel, ends the gesture and settles both
                // ends.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Releasing with the header taller than its content starts one refresh; 130 px
                    // over 120 px content triggers it, while 110 px just closes.
                    if (!mPullRefreshing && mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(YListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // getCount includes the header and footer rows, so this checks that the footer row
                // is visible.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The list's own scrolling still receives every event, including those that moved the
        // header or footer.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame sets the height or margin to the Scroller's current Y and asks for another
        // frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
