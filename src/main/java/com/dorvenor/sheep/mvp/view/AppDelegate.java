/*
 * Holds the screen's root view for the presenter and serves widget lookups from it. create
 * inflates the root and resets the id cache, and get searches the root only on the first request
 * for an id.
 */
package com.dorvenor.sheep.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Base delegate: inflates getRootLayoutId() and caches view lookups by id. Subclasses are
 * created by reflection, so they keep a public no-arg constructor.
 */
public abstract class AppDelegate implements IDelegate {

    private final SparseArray<View> mViews = new SparseArray<>();

    private View rootView;

    protected abstract int getRootLayoutId();

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the presenter places the root, either through
        // setContentView or as a fragment's returned view.
        rootView = inflater.inflate(getRootLayoutId(), container, false);
        // A rebuilt root must not serve views cached from the old one, so the cache is emptied
        // each time.
        mViews.clear();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * 默认没有 Toolbar
     */
    @Override
    public Toolbar getToolBar() {
        return null;
    }

    /**
     * 根布局已创建，子类在此查找控件
     */
    @Override
    public void initWidget() {
    }

    /**
     * 按 id 在根布局中查找控件，结果缓存；找不到时为 null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            // Ids that are not found are not cached, so they are searched again on each call.
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (T) view;
    }

    /**
     * Each id must exist in the root; otherwise get returns null and the call throws
     * NullPointerException.
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    /**
     * 根布局所在的 Activity
     */
    public Activity getActivity() {
        return (Activity) rootView.getContext();
    }

    /**
     * 加载网络图片。不用淡入动画，圆形头像控件（CircleImageView）才能正常显示。
     */
    public void loadImage(Context ctx, ImageView iv, String url) {
        Glide.with(ctx).load(url).dontAnimate().into(iv);
    }
}
