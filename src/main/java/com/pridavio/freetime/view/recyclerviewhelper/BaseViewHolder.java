/*
 * Wraps one RecyclerView row and finds each child view by id the first time it is asked for,
 * keeping it in a sparse array so later setters reuse it. Every setter returns the holder, so
 * several can be chained in one expression.
 */
package com.pridavio.freetime.view.recyclerviewhelper;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridavio.freetime.R;

/**
 * BaseQuickAdapter 的 ViewHolder：按 id 缓存子控件，设置方法可以链式调用。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Map from view id to view, filled lazily by getView; it stays valid while this holder keeps
     * the same itemView.
     */
    private final SparseArray<View> views;

    public BaseViewHolder(View view) {
        super(view);
        views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // SparseArray.get cannot tell a missing entry from a stored null, so an id that is not in
        // the row is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: T is inferred from the caller's variable, so asking for the wrong view
        // type fails with ClassCastException at the caller's assignment.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * false 时为 GONE
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 加载网络图片
     */
    public BaseViewHolder setUrlImageView(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide ties the load to the view's context and shows the placeholder until the image
        // arrives; into(view) replaces any earlier request on the same ImageView, so a recycled
        // row does not keep loading the old URL.
        Glide.with(view.getContext()).load(url).placeholder(R.mipmap.placeholdermid).into(view);
        return this;
    }

    public BaseViewHolder setViewBackground(int viewId, int drawableRes) {
        View view = getView(viewId);
        view.setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * Unlike the other setters, this takes the view itself rather than an id, and it neither reads
     * nor fills the cache.
     */
    public BaseViewHolder setLayoutParams(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        return this;
    }
}
