/*
 * Wraps one row view and finds its children by id on first use, keeping them in a SparseArray so
 * rebinds skip findViewById. Each setter gets its view through getView, uses it as the type it
 * needs and returns the holder for chaining.
 */
package com.dorvenor.sheep.rvadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder of BaseQuickAdapter: caches child views by id; the setters return the holder so
 * calls can be chained.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null result is stored as well and reads back as null, so an id absent from the row is
        // searched again every time, and a setter using it throws NullPointerException.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: a wrong type shows up as ClassCastException where the caller uses the result,
        // for example setText on an ImageView id.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * true 显示，false 为 GONE（不占位置）
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        View view = getView(viewId);
        view.setLayoutParams(params);
        return this;
    }

    /**
     * 用 Glide 加载网络图片（不做淡入，圆形头像控件才能正常显示）
     */
    public BaseViewHolder setUrlImageView(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide ties the load to the view's context and replaces any earlier request on this
        // ImageView, so a recycled row does not receive the previous row's late result.
        Glide.with(view.getContext()).load(url).dontAnimate().into(view);
        return this;
    }

    public BaseViewHolder setUrlImageView(int viewId, String url, int placeholderResId) {
        ImageView view = getView(viewId);
        // The placeholder also shows right away when a recycled row is rebound, until the new
        // image arrives.
        Glide.with(view.getContext()).load(url).placeholder(placeholderResId).dontAnimate().into(view);
        return this;
    }
}
