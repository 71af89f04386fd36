/*
 * Builds each screen in onCreate from a delegate class the subclass names, so the views live in
 * the delegate and the activity only wires them together.
 */
package com.dorvenor.sheep.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorvenor.sheep.mvp.view.IDelegate;

/**
 * Activity as presenter: creates the delegate named by getDelegateClass(), hands its root view
 * to setContentView, then runs initToolbar, the delegate's initWidget and bindEventListener.
 */
public abstract class ActivityPresenter<T extends IDelegate> extends AppCompatActivity {

    protected T mViewDelegate;

    /**
     * 就是当前 Activity
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        try {
            // newInstance needs a public no-arg constructor; without one the activity fails to
            // start with this RuntimeException.
            mViewDelegate = getDelegateClass().newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
        mViewDelegate.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(mViewDelegate.getRootView());
        // The order matters: toolbar setup and initWidget need the content view set, and
        // bindEventListener needs the widgets that initWidget looked up.
        initToolbar();
        mViewDelegate.initWidget();
        bindEventListener();
    }

    protected void initToolbar() {
    }

    /**
     * 子类在此绑定控件事件，控件已创建
     */
    protected void bindEventListener() {
    }

    protected abstract Class<T> getDelegateClass();
}
