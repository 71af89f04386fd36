/*
 * Gives convert in BaseRecyclerAdapter short setters for one row. Each setter looks the child up
 * through getView, which searches the row with findViewById only the first time an id is asked for
 * and then reuses the stored view. Each setter also returns the holder so calls can be chained.
 */
package com.dorvenor.sheep.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder of BaseRecyclerAdapter: caches child views by id; the setters return the holder so
 * calls can be chained.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which SparseArray.get cannot tell apart from an absent
            // key, so that id is searched again on every call.
            mViews.put(viewId, view);
        }
        // The cast is unchecked: the type at the call site decides, and a wrong one fails there
        // with ClassCastException.
        return (T) view;
    }

    public RecyclerHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * true 显示，false 为 GONE
     */
    public RecyclerHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerHolder setUrlImageView(int viewId, String url, int placeholderResId) {
        ImageView iv = getView(viewId);
        Glide.with(iv.getContext()).load(url).placeholder(placeholderResId).dontAnimate().into(iv);
        return this;
    }

    public RecyclerHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        View view = getView(viewId);
        view.setLayoutParams(params);
        return this;
    }
}
