/*
 * Maps a list onto RecyclerView positions in one of two shapes. While an empty view is set and the
 * data is empty, there is a single empty row; otherwise there are the data rows and at most one
 * load-more footer after them. getItemCount, getItemViewType and onBindViewHolder must agree on
 * that shape. Every state change ends with notifyDataSetChanged, so RecyclerView rereads it.
 * Binding the footer while the status is default sets it to loading and posts onLoadMoreRequested;
 * the caller answers with loadMoreComplete or loadMoreEnd.
 */
package com.dorvenor.sheep.rvadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a caller-owned list: rows bound through convert, an optional empty
 * view shown while the list is empty, item clicks, and a load-more footer that asks the listener
 * for the next page when it comes into view.
 * The list passed in is kept, not copied: callers change it and call notifyDataSetChanged().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types reserved for the empty row and the footer. getDefItemViewType must never return
     * either value, or a data row would be built as one of them.
     */
    private static final int EMPTY_VIEW = 0x10000555;
    private static final int LOADING_VIEW = 0x10000222;

    // 加载更多的状态：可加载 / 加载中 / 没有更多
    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_END = 3;

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created
     * and is set by the time convert runs.
     */
    protected Context mContext;

    private final int mLayoutResId;
    /**
     * The caller's list itself. Changing it without a notify leaves RecyclerView with stale
     * counts.
     */
    private List<T> mData;

    private RecyclerView mRecyclerView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnItemClickListener mOnItemClickListener;
    private boolean mLoadMoreEnable = false;
    /**
     * Reset to default by setNewData, setOnLoadMoreListener and loadMoreComplete. Only
     * onBindViewHolder sets loading, and only loadMoreEndComplete sets end.
     */
    private int mLoadMoreStatus = LOAD_MORE_DEFAULT;
    private boolean mLoadMoreEndGone = false;
    /**
     * Wrapper around the caller's empty view. It is created once and reused, so later setEmptyView
     * calls only swap its child.
     */
    private FrameLayout mEmptyLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(K helper, T item, int position);

    /**
     * 换一份数据（保留传入的引用），加载更多状态复位
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    protected T getItem(int position) {
        return mData.get(position);
    }

    /**
     * 数据行的布局类型，默认只有一种
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * 数据行的布局
     */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        // A view can have only one parent, so the empty view is first detached from wherever it
        // was.
        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        // Turns paging on and resets the status without a notify; the footer appears at the next
        // notify.
        mLoadMoreEnable = true;
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
    }

    /**
     * 内容不满一屏时关闭加载更多（没有可上拉的余地）；满一屏则保持打开
     */
    public void disableLoadMoreIfNotFullPage() {
        // Disabled first, so getItemCount leaves out the footer in the comparison below. Without a
        // RecyclerView or a LinearLayoutManager, load-more stays off.
        setEnableLoadMore(false);
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Re-enabled only when some row is not fully visible. With 5 rows all on screen, the
            // last fully visible position is 4 and 4 + 1 equals 5, so it stays off. With 30 rows
            // and position 9 last, 10 != 30 turns it on. Positions come from the last layout pass.
            if (manager.findLastCompletelyVisibleItemPosition() + 1 != getItemCount()) {
                setEnableLoadMore(true);
            }
        }
    }

    public void setEnableLoadMore(boolean enable) {
        if (mLoadMoreEnable != enable) {
            mLoadMoreEnable = enable;
            notifyDataSetChanged();
        }
    }

    /**
     * 本页加载完成，之后再滑到底部时继续请求下一页
     */
    public void loadMoreComplete() {
        // If the footer is still on screen after the new page, the rebind caused by this notify
        // finds status default and requests another page at once.
        mLoadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    /**
     * 没有更多数据，底部显示“没有更多了”
     */
    public void loadMoreEnd() {
        loadMoreEndComplete(false);
    }

    /**
     * 没有更多数据。gone 为 true 时直接去掉底部，否则显示“没有更多了”
     */
    public void loadMoreEndComplete(boolean gone) {
        // End is not default, so a rebound footer only shows its end state and makes no request
        // until something resets the status.
        mLoadMoreStatus = LOAD_MORE_END;
        mLoadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    private boolean isShowEmptyView() {
        // While the list is empty, the empty view takes precedence over the footer.
        return mEmptyLayout != null && mData.isEmpty();
    }

    private int getLoadMoreViewCount() {
        // No footer without a listener, while disabled, or on an empty list, so an empty first
        // page never triggers paging.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        if (mLoadMoreStatus == LOAD_MORE_END && mLoadMoreEndGone) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        if (isShowEmptyView()) {
            return 1;
        }
        // Example: 20 rows with paging on and not ended gives 21 positions, and position 20 is the
        // footer.
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // A new holder for the empty row can be created while an older one still holds the
            // shared wrapper, so the wrapper is detached first.
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        if (viewType == LOADING_VIEW) {
            return (K) new BaseViewHolder(createLoadMoreView(parent.getContext()));
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutResId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at creation, because the holder is reused for
                // other positions. NO_POSITION means the row is being removed or an update is
                // pending.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            // 底部出现在屏幕上时请求下一页，请求期间不重复请求
            boolean request = mLoadMoreStatus == LOAD_MORE_DEFAULT;
            if (request) {
                // Set to loading before the listener runs, so a rebind of the footer in the
                // meantime shows the spinner and does not request again.
                mLoadMoreStatus = LOAD_MORE_LOADING;
            }
            bindLoadMoreView(holder.itemView);
            if (request) {
                // Posted so the listener runs after this bind pass. It may change data and notify,
                // which RecyclerView does not allow while it is binding.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRequestLoadMoreListener != null) {
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            }
            return;
        }
        convert(holder, mData.get(position), position);
    }

    /**
     * 底部：转圈 + 文字
     */
    private View createLoadMoreView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // Footer height is 40dp. For example, at density 2 that is 80px, and the text gets height
        // / 4 = 20px of left padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(height / 4, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    private void bindLoadMoreView(View view) {
        LinearLayout layout = (LinearLayout) view;
        boolean end = mLoadMoreStatus == LOAD_MORE_END;
        // Relies on the child order from createLoadMoreView: child 0 is the spinner, child 1 the
        // text.
        layout.getChildAt(0).setVisibility(end ? View.GONE : View.VISIBLE);
        ((TextView) layout.getChildAt(1)).setText(end ? "没有更多了" : "正在加载...");
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
