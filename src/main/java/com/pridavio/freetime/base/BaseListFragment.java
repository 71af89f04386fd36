/*
 * Runs a pull-to-refresh, paged RecyclerView list whose page counter starts at 1. fetchData looks
 * up the views, sets up the title bar and adapter, then calls onRefresh, which after a short delay
 * resets mPage and calls the subclass's doRequest. Load-more also calls doRequest, so the subclass
 * reads mPage to know which page to fetch. It reports back through checkAdapterLoadMoreStatus,
 * which either advances mPage or ends paging. mDatas is the list handed to the adapter, and it is
 * cleared when a first-page result arrives.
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

public abstract class BaseListFragment<T extends BaseQuickAdapter, K> extends BaseFragment<PullListDelegate> implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Delay in milliseconds before the work of onRefresh runs on mUiHandler.
     */
    protected int delayMillis = 100;
    public PullRefreshLayout mRecyclerRefreshLayout;
    public RecyclerView mRecyclerView;
    protected T mAdapter;
    public TextView tvUpdate;
    /**
     * Page the next doRequest should fetch; reset to 1 on every refresh and raised only by
     * checkAdapterLoadMoreStatus.
     */
    public int mPage = 1;
    private TextView tvError;
    protected BaseTitleBar mTitleBar;
    /**
     * The same list object is passed to the adapter through setNewData on each refresh, and
     * checkDataStatus clears it when first-page results arrive.
     */
    protected ArrayList<K> mDatas = new ArrayList<>();
    protected View notDataView;
    protected ViewStub mLoadingViewStub;
    protected View mLoadingView;
    private View mGradient;

    /**
     * Last next-page value given to checkAdapterLoadMoreStatus; 0, the default, means no further
     * page is known, and onRefresh then disables load-more.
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
        // Views must be found before setShowTitleBar and initAdapter, which use mTitleBar,
        // mGradient and mRecyclerView without null checks.
        mRecyclerView = mViewDelegate.get(R.id.id_stickynavlayout_innerscrollview);
        mRecyclerRefreshLayout = mViewDelegate.get(R.id.id_stickynavlayout_pullRefreshLayout);
        tvUpdate = mViewDelegate.get(R.id.tv_update);
        mGradient = mViewDelegate.get(R.id.view_gradient);
        mTitleBar = mViewDelegate.get(R.id.include_action_bar);
        mLoadingViewStub = mViewDelegate.get(R.id.loading_viewstub);

        setShowTitleBar();
        initAdapter();
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        mRecyclerRefreshLayout.setRefreshStyle(5);
        // Runs after initAdapter so a subclass adding headers already has mAdapter.
        addHeadView();
        mPage = 1;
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
        // Tapping the empty view starts a new refresh from page 1.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Hidden until closeRefreshing finds page 1 with no data.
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

                // Turns load-more off while reloading when already on page 1 and no next page was
                // reported, for example after a short page set nextIndex to 0.
                if (mAdapter != null && mPage == 1 && nextIndex == 0) {
                    mAdapter.setEnableLoadMore(false);
                }
                // mPage is reset before doRequest so the subclass asks for page 1.
                mPage = 1;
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
        // Runs while mPage still holds the page just loaded, so first-page results replace the old
        // data.
        checkDataStatus();
        this.nextIndex = nextIndex;
        // Example: with mPage 1 and nextIndex 2, mPage becomes 2 and load-more is on; a later
        // nextIndex 2 with mPage 2 falls through to loadMoreEnd.
        if (nextIndex > mPage) {
            mPage = nextIndex;
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
        } else if (mPage == 1 && nextIndex < mPage) { //仅适用于从一页开始加载的情况
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEndComplete(false);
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
        if (mPage == 1 && mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
    }

    private void setShowTitleBar() {
        if (isShowTitleBar()) {
            mTitleBar.setVisibility(View.VISIBLE);
            mGradient.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
            mGradient.setVisibility(View.GONE);
            // The cast requires the refresh layout to sit in a RelativeLayout; its margins are
            // cleared when the bar and gradient are hidden.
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
            // Reveals the empty view only when the first page came back empty.
            if (mPage == 1 && mDatas.size() == 0) {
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
