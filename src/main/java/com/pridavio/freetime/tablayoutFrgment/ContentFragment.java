/*
 * Shows the articles of the user whose uid is passed to newInstance in a RecyclerView with
 * swipe-to-refresh. onCreateView builds the views and requests page 1 right away, and a swipe
 * empties articles and requests page 1 again; every load in this class asks for page 1. Replies
 * are parsed into DynamicsBean and appended to articles, and whichever of loadSuccess or loadFail
 * runs first creates the adapter over that list, while later calls only notify it. mIsRefreshing
 * blocks touches on the list while a swipe refresh runs, and the spinner is hidden one second
 * after the request ends.
 */
package com.pridavio.freetime.tablayoutFrgment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.freetime.Bean.DynamicsBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.DynamicContentActivity;
import com.pridavio.freetime.adapter.ContentAdapter;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.view.recyclerviewhelper.BaseQuickAdapter;
import com.pridavio.freetime.view.recyclerviewhelper.listener.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class ContentFragment extends Fragment {

    private TextView textView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View footerView;
    private View notDataView;

    /**
     * The last parsed reply; only its article list is used.
     */
    private DynamicsBean dynamicsBean;

    /**
     * The adapter's backing list: it is cleared and appended in place and never reassigned, so
     * notifyDataSetChanged is enough to update the view.
     */
    private ArrayList<DynamicsBean.ArticlesBean> articles;//定义动态用的数据集合源
    /**
     * Holds only the items of the current reply; it is reset at the start of each request.
     */
    private ArrayList<DynamicsBean.ArticlesBean> single_articles;//定义动态用的数据集合源

    /**
     * The page sent with the request, set by loadData.
     */
    private int page;
    private int uid;
    private RecyclerView data_lv;
    private BaseQuickAdapter ca_adapter;
    /**
     * Read by the touch listener; while it is true, touches on the list are consumed.
     */
    private boolean mIsRefreshing = false;

    /**
     * Both codes make sure an adapter with the empty view is installed and shows the current list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadFail(0);
                    break;
                case 1:
                    loadFail(1);
                    break;
            }
            return true;
        }
    });

    /**
     * The uid travels in the arguments so that initData and getData can read it back.
     */
    public static ContentFragment newInstance(int uid) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; onCreateView returns the view for the fragment to attach.
        View dynamic_v = inflater.inflate(R.layout.activity_fragment, null);
        initView(dynamic_v);
        initData();
        return dynamic_v;
    }

    private void initView(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        data_lv = (RecyclerView) view.findViewById(R.id.data_lv);
        // Inflated against the list's parent only to get layout params, without attaching it; the
        // adapter later shows it as the empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) data_lv.getParent(), false);
        textView = (TextView) notDataView.findViewById(R.id.nodata_tv);
        textView.setTextColor(Color.WHITE);

        articles = new ArrayList<>();
        data_lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        initBottomView();
        data_lv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DynamicContentActivity.class);
                // position is used as an index into articles, which is the adapter's own list.
                DynamicsBean.ArticlesBean a_bean = articles.get(position);
                intent.putExtra("url", a_bean.getUrl());
                intent.putExtra("title", a_bean.getTitle());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
            }
        });
        // 380 pixels of top padding with top gravity place the message lower inside the empty
        // view.
        textView.setPadding(0, 380, 0, 0);
        textView.setGravity(Gravity.TOP);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The list is cleared first because loadSuccess only appends, so page 1 replaces
                // the old items. Touches are blocked until onAfter (or loadData when offline) clears
                // the flag.
                mIsRefreshing = true;
                articles.clear();
                showRefreshing();
                loadData(1);//加载刷新数据，携带页数为 1

            }
        });
        // swallow touches while a refresh is running
        data_lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }

    /**
     * The change is posted to the layout's queue instead of being applied at once; the null check
     * covers calls made before initView.
     */
    public void showRefreshing() {
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });

        }
    }

    public void closeRefreshing() {
        // Keeps the spinner for one more second after the request ends, then posts the stop in the
        // same way that showRefreshing posts the start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null){
                    mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });

                }
            }
        }, 1000);
    }

    private void initData() {

        // uid is read before the first request, and the spinner is started together with it.
        uid = getArguments().getInt("uid");
        showRefreshing();
        loadData(1);//加载刷新数据，携带页数为 1

    }

    public void initBottomView() {
        if (footerView == null) {
            // Inflated once, using the list's parent for layout params; only loadSuccess attaches
            // it, so an adapter created by loadFail has no footer.
            footerView = getActivity().getLayoutInflater().inflate(R.layout.common_listview_footer_layout, (ViewGroup) data_lv.getParent(), false);
        }
    }

    public void getData() {
        uid = getArguments().getInt("uid");
        // single_articles starts empty for each request, so only this reply's items are appended
        // to articles.
        single_articles = new ArrayList<>();

        if (!TextUtils.isEmpty(String.valueOf(uid))) {

            // Sends uid and page as query parameters to the dynamics address.
            OkHttpUtils.get()
                    .addParams("uid", ""+uid)
                    .url(ApiUrl.DYNAMIC)
                    .addParams("page", ""+page)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request shows the empty view through what 1; onAfter still
                            // follows and ends the spinner and the touch lock.
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            if (response != null) {
                                dynamicsBean = gson.fromJson(response, DynamicsBean.class);
                                single_articles.addAll(dynamicsBean.getArticles());
                                Log.i("info", "-----event--" + single_articles.toString());
                                // An empty first page requests the empty-view state, and
                                // loadSuccess still runs, so either path leaves an adapter over
                                // the empty list.
                                if (page == 1
                                        && single_articles.size() == 0) {
                                    handler.sendEmptyMessage(1);
                                }
                                loadSuccess();
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            closeRefreshing();
                            mIsRefreshing = false;
                        }
                    });
        }
    }

    private void loadSuccess() {

        articles.addAll(single_articles);
        // The first call creates the adapter with the footer and the empty view over articles;
        // later calls only notify it.
        if (ca_adapter == null) {
            ca_adapter = new ContentAdapter(R.layout.common_goods_item, articles);
            ca_adapter.addFooterView(footerView);
            ca_adapter.setEmptyView(notDataView);
            data_lv.setAdapter(ca_adapter);
        } else {
            ca_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure installs an adapter with the empty view if none exists yet; an existing one is told
     * that a refresh has emptied the list.
     */
    private void loadFail(int types) {

        // Whichever of loadSuccess and loadFail runs first creates ca_adapter; the other one only
        // notifies it.
        if (ca_adapter == null) {
            ca_adapter = new ContentAdapter(R.layout.common_goods_item, articles);
            ca_adapter.setEmptyView(notDataView);
            data_lv.setAdapter(ca_adapter);
        } else {
            ca_adapter.notifyDataSetChanged();
        }
    }

    protected void loadData(int page) {

        // A network type of 0 counts as no connection.
        if (XianApplication.getNetworkType() == 0) {
            // No request runs, so onAfter does not come: the spinner and the touch lock end here.
            closeRefreshing();
            mIsRefreshing = false;
            handler.sendEmptyMessage(0);
        } else {
            // Stored before getData, which sends it as the page parameter.
            this.page = page;
            getData();
        }
    }
}
