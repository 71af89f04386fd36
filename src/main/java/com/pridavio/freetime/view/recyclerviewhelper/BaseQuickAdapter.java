/*
 * Generic RecyclerView adapter that binds one item layout through the subclass's convert, with an
 * optional footer container and an optional empty-view container. The row count and view types
 * follow from the data size. With an empty list and an empty view set, the adapter reports a
 * single empty row. Otherwise data rows come first and the footer, if there is one, is the last
 * row. The footer and empty containers are single views reused for every holder. Data rows fade in
 * the first time their position is bound.
 */
package com.pridavio.freetime.view.recyclerviewhelper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：一个条目布局 + 可选的脚部和空视图。
 * 数据为空且设置了空视图时只显示空视图；条目第一次出现时淡入，subclass 可在 startAnim 里加延迟。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Footer and empty ids only need to differ from TYPE_ITEM and from each other.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 0x00000222;
    private static final int TYPE_EMPTY = 0x00000333;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Never null, since the constructor swaps in an empty list; the given list is used as it is,
     * so outside changes show after a notify call.
     */
    protected List<T> mData;

    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    /**
     * Highest position already animated; -1 lets position 0 animate on its first bind.
     */
    private int mLastPosition = -1;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 是否在显示空视图
     */
    private boolean isEmptyShown() {
        // The empty view counts only when the data is empty; with no empty view set, an empty list
        // shows just the footer.
        return mData.size() == 0 && mEmptyLayout != null;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        // E.g. 5 items and a footer give 6 rows, and the footer is position 5.
        return mData.size() + (mFooterLayout == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return TYPE_EMPTY;
        }
        // A position at or past the data size can only be the footer, since the count adds at most
        // one extra row.
        return position < mData.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent here, so mContext and mLayoutInflater stay null until the first
        // holder is created.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_FOOTER:
                return createBaseViewHolder(detach(mFooterLayout));
            case TYPE_EMPTY:
                return createBaseViewHolder(detach(mEmptyLayout));
            default:
                // The parent supplies layout params, but the view is not attached here;
                // RecyclerView attaches it.
                return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        }
    }

    /**
     * 脚部和空视图各只有一个实例，重建 ViewHolder 前先从旧的父控件上取下
     */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast is unchecked; a K other than BaseViewHolder needs this method overridden to
        // return that type.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Footer and empty holders get no binding and no animation; their views are filled by
        // whoever supplied them.
        if (holder.getItemViewType() == TYPE_ITEM) {
            convert(holder, mData.get(position));
            addAnimation(holder, position);
        }
    }

    /**
     * 每个位置只在第一次出现时做淡入动画
     */
    private void addAnimation(RecyclerView.ViewHolder holder, int position) {
        // Scrolling back skips the fade: after 0 to 7 are shown, rebinding 3 does nothing while 8
        // fades in. The counter is not reset when the data changes.
        if (position > mLastPosition) {
            holder.itemView.setAlpha(0f);
            Animator anim = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
            startAnim(anim, position);
            // 子类在 super.startAnim 之后设置的延迟也要生效，所以在这里才真正开始
            if (!anim.isStarted()) {
                anim.start();
            }
            mLastPosition = position;
        }
    }

    /**
     * 设置条目动画的时长和插值器；子类覆写时先调用 super，再按 index 调整（如 setStartDelay）
     */
    protected void startAnim(Animator anim, int index) {
        // 300 ms linear fade by default.
        anim.setDuration(mDuration);
        anim.setInterpolator(mInterpolator);
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            // The container is created for the first footer; later calls stack more views in it
            // vertically.
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        mFooterLayout.addView(footer);
        // Full refresh, because adding the first footer changes the row count.
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept; a new one replaces the old.
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Fills one data row; helper is the row's holder and item is the element at the same position.
     */
    protected abstract void convert(K helper, T item);
}
