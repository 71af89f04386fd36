/*
 * View delegate for list screens. It supplies the shared list layout and, in initWidget, wires a
 * pull-to-refresh container around a vertical RecyclerView. Subclasses reach both widgets through
 * the public fields.
 */
package com.dorvenor.sheep.mvp.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvenor.sheep.R;
import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;

public class BaseListDelegate extends AppDelegate {
    /**
     * 下拉刷新
     */
    public PullRefreshLayout mRecyclerRefreshLayout;
    /**
     * content
     */
    public RecyclerView mRecyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.base_list_delegate;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Both fields stay null until initWidget has run.
        mRecyclerRefreshLayout = get(R.id.id_stickynavlayout_pullRefreshLayout);
        mRecyclerView = get(R.id.id_stickynavlayout_innerscrollview);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Vertical, not reversed, with default item animations; getLayoutManager's cast relies on
        // this manager not being replaced by another type.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }
}
