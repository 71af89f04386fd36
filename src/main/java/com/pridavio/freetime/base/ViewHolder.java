/*
 * Row holder for CommonAdapter that inflates a layout once and links itself to the root view
 * through the tag. It caches child views by id, so binding the row again does not repeat
 * findViewById. The setters find the child through getView and return this, so calls can be
 * chained on one holder.
 */
package com.pridavio.freetime.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridavio.freetime.R;

/**
 * CommonAdapter 的通用 ViewHolder：保存在条目根视图的 tag 中，按 id 缓存子控件，设置方法可链式调用。
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mContext = context;
        this.mViews = new SparseArray<>();
        // attachToRoot is false because the parent only supplies layout params, and ListView adds
        // the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则取回它的 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes convertView was created by this class; any other tag fails the cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A miss searches the row once. A null result is stored as well, but get returns null for
        // it again, so the next call searches again.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 加载网络图片
     */
    public ViewHolder setUrlImageView(int viewId, String url) {
        ImageView iv = getView(viewId);
        // The placeholder image shows while the URL is loading.
        Glide.with(mContext).load(url).placeholder(R.mipmap.placeholdermid).into(iv);
        return this;
    }

    public ViewHolder setViewBackground(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    public ViewHolder setLayoutParams(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
