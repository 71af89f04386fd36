/*
 * Base Fragment that inflates the subclass layout, runs initView and then initData, and holds back
 * fetchData until the view exists and the page is visible to the user. Two flags shared by
 * onActivityCreated and setUserVisibleHint make fetchData run once per view lifetime, whichever of
 * the two calls arrives first.
 */
package com.pridavio.freetime.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类（布局 id 方式，对应 base.BaseActivity）：
 * onCreateView 里加载 getLayoutID() 的布局，然后 initView、initData；
 * 视图建好并且对用户可见时调用一次 fetchData（ViewPager 里的懒加载）。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onActivityCreated, which comes after onCreateView has built the view.
     */
    private boolean isViewInitiated;
    private boolean isDataInitiated;

    /**
     * 获取Layout资源ID
     */
    protected abstract int getLayoutID();

    /**
     * 控件执行初始化工作
     */
    protected abstract void initView(View v);

    /**
     * 从服务器或者数据库请求数据
     */
    protected abstract void initData();

    /**
     * 第一次对用户可见时加载数据
     */
    public abstract void fetchData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutID(), container, false);
        initView(root);
        initData();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    private void prepareFetchData() {
        // If setUserVisibleHint(true) arrives before onActivityCreated, nothing runs yet, and the
        // later call does the fetch.
        if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
            isDataInitiated = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view fetches again once it becomes visible.
        isViewInitiated = false;
        isDataInitiated = false;
    }
}
