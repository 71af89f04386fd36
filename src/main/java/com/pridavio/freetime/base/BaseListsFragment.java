/*
 * Runs a pull-to-refresh, paged RecyclerView list whose page counter starts at 2. fetchData looks
 * up the views, sets up the title bar and adapter, then calls onRefresh, which after a short delay
 * resets mPage to 2 and calls the subclass's doRequest. Load-more calls doRequest too, so the
 * subclass reads mPage to choose the page. It reports the next page through
 * checkAdapterLoadMoreStatus, which raises mPage, turns load-more off, or ends paging. mDatas is
 * given to the adapter on refresh and cleared when results arrive while mPage is still 2.
 */
package com.pridavio.freetime.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.base.BaseFragment;
import com.dorvenor.sheep.mvp.base.PullListDelegate;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.BaseTitleBar;
import com.dorvenor.sheep.widget.refreshlayout.PullRefreshLayout;
import com.pridavio.freetime.AppConfig;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.EmptyAdapter;

import java.util.ArrayList;

/**
 * des:列表基类 默认列表item点击事件
 */

public abstract class BaseListsFragment<T extends BaseQuickAdapter, K> extends BaseFragment<PullListDelegate> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Delay in milliseconds before the work of onRefresh runs on mUiHandler.
     */
    protected int delayMillis = 100;
    protected PullRefreshLayout mRecyclerRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected T mAdapter;
    /**
     * Page the next doRequest should fetch; reset to 2 on every refresh and raised only by
     * checkAdapterLoadMoreStatus.
     */
    public int mPage = 2;
    private TextView tvError;
    protected BaseTitleBar mTitleBar;
    /**
     * The same list object is passed to the adapter through setNewData on each refresh and cleared
     * by checkDataStatus on the starting page.
     */
    protected ArrayList<K> mDatas = new ArrayList<>();
    protected View notDataView;
    protected ViewStub mLoadingViewStub;
    protected View mLoadingView;
    private View mGradient;

    /**
     * Last next-page value given to checkAdapterLoadMoreStatus; 0, the default, means no further
     * page is known.
     */
    int nextIndex;

    @Override
    protected Class<PullListDelegate> getDelegateClass() {
        return PullListDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
    }

    @Override
    public void fetchData() {
        // Views must be found before setShowTitleBar and initAdapter, which use them without null
        // checks.
        mRecyclerView = mViewDelegate.get(R.id.recyclerView);
        mRecyclerRefreshLayout = mViewDelegate.get(R.id.refreshlayout);
        mGradient = mViewDelegate.get(R.id.view_gradient);
        mTitleBar = mViewDelegate.get(R.id.include_action_bar);

        mLoadingViewStub = mViewDelegate.get(R.id.loading_viewstub);

        setShowTitleBar();
        initAdapter();
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(5);
        // Runs after initAdapter so a subclass adding headers already has mAdapter.
        addHeadView();
        mPage = 2;
        onRefresh();
    }


    abstract protected boolean isShowTitleBar();

    protected abstract T getAdapter();

    protected abstract void doRequest();


    protected void initAdapter() {
        mAdapter = getAdapter();
        // Load-more triggers onLoadMoreRequested, which only calls doRequest with the current
        // mPage.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The parent is passed only for layout params; attachToRoot is false, so the view is not
        // added to the parent here.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.view_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        tvError = (TextView) notDataView.findViewById(R.id.tv_error_layout);
        // Tapping the empty view starts a new refresh from page 2.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Hidden until closeRefreshing finds page 2 with no data.
        notDataView.setVisibility(View.GONE);

        // An EmptyAdapter gets no empty view, but notDataView is still created so setMsg and
        // closeRefreshing can use it.
        if (!(mAdapter instanceof EmptyAdapter)) {
            mAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * Valid only after initAdapter, since tvError is found inside notDataView.
     */
    public void setMsg(String msg) {
        tvError.setText(msg);
    }

    /**
     * 子类复写添加header
     */
    protected void addHeadView() {

    }

    public BaseTitleBar getBaseTitleBar() {
        // Falls back to a lookup when called before fetchData has set the field.
        if (mTitleBar == null) {
            mTitleBar = mViewDelegate.get(R.id.include_action_bar);
        }
        return mTitleBar;
    }

    /**
     * 显示加载框
     */
    public void showLoadingView() {
        // Making the ViewStub visible inflates it, after which loading_view can be found.
        mLoadingViewStub.setVisibility(View.VISIBLE);
        mLoadingView = mViewDelegate.get(R.id.loading_view);
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingView() {
        // Does nothing if showLoadingView was never called.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (mAdapter != null) {
                    mAdapter.setNewData(mDatas);
                }

                // Turns load-more off while reloading when on the starting page and no next page
                // was reported.
                if (mAdapter != null && mPage == 2 && nextIndex == 0) {
                    mAdapter.setEnableLoadMore(false);
                }
                // mPage is reset before doRequest so the subclass asks for page 2.
                mPage = 2;
                showRefreshing();

                doRequest();
            }
        }, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        doRequest();
    }

    /**
     * 分页判断
     *
     * @param nextIndex 下一页
     */
    protected void checkAdapterLoadMoreStatus(int nextIndex) {
        // Runs while mPage still holds the page just loaded, so starting-page results replace the
        // old data.
        checkDataStatus();
        this.nextIndex = nextIndex;
        // Example: with mPage 2 and nextIndex 3, mPage becomes 3 and load-more is on; a later
        // nextIndex 3 with mPage 3 reaches loadMoreEnd.
        if (nextIndex > mPage) {
            mPage = nextIndex;
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        } else if (mPage == 2 && nextIndex < mPage) { //适用于从第二页开始加载的情况
            // For example, a short result on page 2 passes 0, and load-more is turned off rather
            // than marked as ended.
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * 默认pageSize=12
     *
     * @param nextIndex 下一页
     * @param dataSize  返回集合size
     */
    protected void checkAdapterLoadMoreStatus(int nextIndex, int dataSize) {
        // A result shorter than AppConfig.LIMIT counts as the last page, passing 0, which never
        // exceeds mPage.
        if (dataSize < AppConfig.LIMIT) {
            checkAdapterLoadMoreStatus(0);
        } else {
            checkAdapterLoadMoreStatus(nextIndex);
        }
    }

    private void checkDataStatus() {
        if (mPage == 2 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
    }

    private void setShowTitleBar() {
        if (isShowTitleBar()) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
            // The cast requires the refresh layout to sit in a RelativeLayout; its margins are
            // cleared when the title bar is hidden.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRecyclerRefreshLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mRecyclerRefreshLayout.setLayoutParams(lp);
        }
    }

    public void showRefreshing() {
        if (mRecyclerRefreshLayout != null) {
            mRecyclerRefreshLayout.setRefreshing(true);
        }
    }

    public void closeRefreshing() {
        if (mRecyclerRefreshLayout != null) {
            mRecyclerRefreshLayout.setRefreshing(false);
            // Reveals the empty view only when the starting page came back empty.
            if (mPage == 2 && mDatas.size() == 0) {
                notDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void isCanRefresh(boolean isCan) {
        if (mRecyclerRefreshLayout != null) {
            mRecyclerRefreshLayout.setCanRefresh(isCan);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
