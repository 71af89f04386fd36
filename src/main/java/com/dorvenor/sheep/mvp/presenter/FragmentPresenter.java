/*
 * Splits a fragment's setup across its lifecycle: one delegate per fragment instance, which builds
 * a fresh view each time the fragment's view is created. Widgets and listeners are set up after
 * that, and data loading comes last.
 */
package com.dorvenor.sheep.mvp.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenor.sheep.mvp.view.IDelegate;

/**
 * Fragment as presenter: the delegate is created in onCreate and builds the view in
 * onCreateView; onViewCreated runs initWidget and bindEvenListener, and onActivityCreated calls
 * fetchData once the host activity is ready.
 */
public abstract class FragmentPresenter<T extends IDelegate> extends Fragment {

    protected T mViewDelegate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The delegate is created once in onCreate, so when the view is destroyed and rebuilt,
            // as on returning from the back stack, the same delegate builds the new view.
            mViewDelegate = getDelegateClass().newInstance();
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException("create IDelegate error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("create IDelegate error", e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout params, and the fragment manager attaches the returned
        // root itself.
        mViewDelegate.create(inflater, container, savedInstanceState);
        return mViewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewDelegate.initWidget();
        bindEvenListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onViewCreated, so fetchData finds the widgets already
        // initialized.
        fetchData();
    }

    /**
     * 子类在此绑定控件事件，控件已创建
     */
    protected void bindEvenListener() {
    }

    /**
     * 视图创建好、Activity 也已就绪后调用一次，子类在此加载数据
     */
    public void fetchData() {
    }

    protected abstract Class<T> getDelegateClass();
}
