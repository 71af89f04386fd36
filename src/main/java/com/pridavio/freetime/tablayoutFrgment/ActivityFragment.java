/*
 * Shows one tab of server-side event themes, filtered by the city, category and tag ids passed to
 * newInstance, ten to a page inside a pull-to-refresh scroll view. Pulling down calls loadData(1)
 * and pulling up calls loadData with the next page; loadData checks connectivity, stores the page
 * and calls getData, which sends a GET and passes a successful page to loadSuccess. loadSuccess
 * clears al_list for page 1, appends the new items and attaches the footer once a page comes back
 * short, while failures and empty first pages reach loadFail through the handler. The first time
 * the tab becomes visible, it starts a refresh on its own.
 */
package com.pridavio.freetime.tablayoutFrgment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pridavio.freetime.Bean.Theme;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.DetailPages;
import com.pridavio.freetime.adapter.DiyListAdapter;
import com.pridavio.freetime.base.BaseFragment;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.view.InnerListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityFragment extends BaseFragment {

    private InnerListView diyListView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Page size that the code checks against: a page with fewer items than this marks the end of
     * the list and shows the footer.
     */
    private int everyPageNum = 10;
    private View footerView;
    private DiyListAdapter diyListAdapter;//自定义适配器

    /**
     * Everything shown so far; the adapter holds this same list, so the list is changed in place
     * and never reassigned.
     */
    private ArrayList<Theme.ListBean> al_list;//定义行程用的数据集合源
    /**
     * Holds only the items of the latest reply; it is replaced at each request and at each reply.
     */
    private ArrayList<Theme.ListBean> al_listBean;//定义行程用的数据集合源
    private TextView nodata_tv;
    private ProgressBar progressBar;
    /**
     * The page of the current request, counted from 1; loadData sets it, and getData and
     * loadSuccess read it.
     */
    private int page;
    private LinearLayout rl_nodata;
    private int city_id;
    private int category_id;
    private int tag_id;
    /**
     * Set the first time the tab becomes visible, so the automatic refresh is scheduled only once;
     * initData loads page 1 only when this is already set.
     */
    private boolean isAudoRefreshing = false;
    /**
     * Records whether the footer is attached, so the footer is never added twice or removed when
     * it is absent.
     */
    private boolean isAddFooterView = false;

    /**
     * what 0 means no network and is sent by loadData; what 1 means a failed request or an empty
     * first page. Both codes end in loadFail with the same value.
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
     * The ids go into the arguments Bundle so that getData can read them back on every request,
     * also after the fragment is recreated.
     */
    public static ActivityFragment newInstance(int city_id, int category_id, int tag_id) {
        ActivityFragment ac_fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putInt("city_id", city_id);
        args.putInt("category_id", category_id);
        args.putInt("tag_id", tag_id);
        ac_fragment.setArguments(args);
        return ac_fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.common_pulltorefresh_listview;
    }

    @Override
    protected void initView(View v) {

        diyListView = (InnerListView) v.findViewById(R.id.mListview);
        nodata_tv = (TextView) v.findViewById(R.id.nodata_tv);
        rl_nodata = (LinearLayout) v.findViewById(R.id.nodata_layout);
        al_list = new ArrayList<>();
        diyListAdapter = new DiyListAdapter(getActivity(), al_list, R.layout.common_goods_item);
        initBottomView();
        // Adding the footer before setAdapter makes the ListView wrap the adapter so that footers
        // can be added later; removing it right away keeps the list footer-free until loadSuccess
        // sees a short page.
        diyListView.addFooterView(footerView, null, false);
        diyListView.setAdapter(diyListAdapter);//为ListView绑定数据源
        diyListView.removeFooterView(footerView);

        //初始化mPullToRefreshScrollView
        mPullToRefreshScrollView = (PullToRefreshScrollView) v.findViewById(R.id.mPullToRefreshScrollView);
        // BOTH turns on both pull down to refresh and pull up to load more.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        //为mPullToRefreshScrollView设置监听器
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            //用于监听下拉刷新的操作
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh may bring back a full page, so the end-of-list footer is dropped
                // before page 1 is requested again.
                if(isAddFooterView){
                    diyListView.removeFooterView(footerView);
                    isAddFooterView = false;
                }
                loadData(1);//加载刷新数据，携带页数为 1
            }

            //用于监听上拉加载更多的操作
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Fewer than ten items in total means even the first page was short, so there is
                // nothing more to fetch and only the indicator is stopped. Otherwise page goes up
                // by one, for example from 1 to 2 after a full first page.
                if (al_list.size() < everyPageNum) {
                    mPullToRefreshScrollView.onRefreshComplete();//关闭下拉加载功能
                    Log.i("info", "order--2");
                } else {
                    Log.i("info", "order--1");
                    loadData(++page);//加载更多数据，携带页数
                }
            }
        });

    }

    /**
     * Left empty: loading starts from initData, the pull listeners and setUserVisibleHint instead.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected void initData() {
        if (isAudoRefreshing) {
            loadData(1);//加载刷新数据，携带页数为 1
        }
    }

    /**
     * Inflates the footer only once and then reuses it, so every add and remove call in this class
     * works on the same view.
     */
    public void initBottomView() {
        if (footerView == null) {
            footerView = View.inflate(XianApplication.mContext, R.layout.common_listview_footer_layout, null);
        }
    }

    /**
     * Each response puts only its own page in al_listBean, so two requests in flight do not add up.
     */
    public void getData() {

        // The ids are read again from the arguments on each request; page comes from the field
        // that loadData set, not from the bundle.
        Bundle bundle = getArguments();
        city_id = bundle.getInt("city_id");
        category_id = bundle.getInt("category_id");
        tag_id = bundle.getInt("tag_id");
        al_listBean = new ArrayList<>();

        if (!TextUtils.isEmpty(String.valueOf(city_id)) && !TextUtils.isEmpty(String.valueOf(category_id))
                && !TextUtils.isEmpty(String.valueOf(tag_id))) {
            // A tag_id of 0 leaves the tag_id parameter out. For example, category 3, city 5 and
            // page 2 send only category_id=3, city_id=5 and page=2; any other tag also adds
            // tag_id.
            if (tag_id == 0) {
                OkHttpUtils.get()
                        .addParams("category_id", ""+category_id)
                        .addParams("city_id", ""+city_id)
                        .addParams("page", ""+page)
                        .url(ApiUrl.THEME_ADDRESS)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Any failure stops the indicator, sets the placeholder background
                                // and asks for the retry state through what 1.
                                mPullToRefreshScrollView.onRefreshComplete();//关闭下拉加载功能
                                nodata_tv.setBackgroundResource(R.mipmap.placeholdermid);
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                mPullToRefreshScrollView.onRefreshComplete();//关闭下拉加载功能
                                Gson gson = new Gson();
                                if (response != null) {
                                    Theme theme = gson.fromJson(response, Theme.class);
                                    // Only code 1 counts as success; any other code just ends the
                                    // refresh and changes nothing in the list.
                                    if (theme.getCode() == 1) {
                                        al_listBean = new ArrayList<>(theme.getList());
                                        // An empty first page means nothing matches these filters,
                                        // so the no-data state with retry is requested;
                                        // loadSuccess still runs, which clears al_list and
                                        // attaches the footer.
                                        if (page == 1
                                                && al_listBean.size()==0) {
                                            handler.sendEmptyMessage(1);
                                        }
                                        loadSuccess();
                                        Log.i("info", "data---" + al_listBean.toString());
                                    }
                                }
                            }
                        });
            } else {
                OkHttpUtils.get()
                        .addParams("category_id", ""+category_id)
                        .addParams("city_id", ""+city_id)
                        .addParams("tag_id", ""+tag_id)
                        .addParams("page", ""+page)
                        .url(ApiUrl.THEME_ADDRESS)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                mPullToRefreshScrollView.onRefreshComplete();//关闭下拉加载功能
                                nodata_tv.setBackgroundResource(R.mipmap.placeholdermid);
                                handler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                mPullToRefreshScrollView.onRefreshComplete();//关闭下拉加载功能
                                Gson gson = new Gson();
                                if (response != null) {
                                    Theme theme = gson.fromJson(response, Theme.class);
                                    // Handled the same way as the untagged branch, except that the
                                    // raw reply is also logged.
                                    if (theme.getCode() == 1) {
                                        Log.i("info", "-----al_list-" + response);
                                        al_listBean = new ArrayList<>(theme.getList());
                                        if (page == 1
                                                && al_listBean.size()==0) {
                                            handler.sendEmptyMessage(1);
                                        }
                                        loadSuccess();
                                    }
                                }
                            }
                        });
            }
        } else {
            Toast.makeText(getActivity(), "请求参数为空", Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessage(1);
        }

        Log.i("info", "-----tag_id--" + category_id + "--" + city_id + "--" + tag_id);

        // Set again on every request, replacing the previous listener; position is used directly
        // as an index into al_list.
        diyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (al_list.size() != 0) {
                    Intent it_detailpages = new Intent(getContext(), DetailPages.class);
                    Theme.ListBean listBean = al_list.get(position);
                    it_detailpages.putExtra("eventId", listBean.getId());
                    it_detailpages.putExtra("title", listBean.getTitle());
                    it_detailpages.putExtra("summary", listBean.getSummary());
                    List<Theme.ListBean.TicketsBean> ticketsBean = listBean.getTickets();
                    // The price extra is the first ticket's price as a double, or a float 0 when
                    // the event has no tickets, so the extra's type depends on which case applies.
                    if (ticketsBean != null && ticketsBean.size() > 0) {
                        double price = ticketsBean.get(0).getPrice();
                        it_detailpages.putExtra("price", price);
                    } else {
                        it_detailpages.putExtra("price", (float) 0.00);
                    }
                    startActivity(it_detailpages);
                    // Applies the slide-in transition to the activity that was just started.
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                }
            }
        });
    }


    private void loadSuccess() {
        rl_nodata.setVisibility(View.GONE);
        diyListView.setVisibility(View.VISIBLE);

        // Page 1 replaces the list instead of extending it; later pages are appended.
        if (page == 1) {
            al_list.clear();
        }
        // A page shorter than ten marks the end. For example, page 2 with 4 items attaches the
        // footer and takes al_list from 10 to 14 items.
        if (al_listBean != null && al_listBean.size() < everyPageNum) {
            if(!isAddFooterView){
                diyListView.addFooterView(footerView, null, false);
                isAddFooterView = true;
            }
        } else if(al_listBean == null){
        }

        al_list.addAll(al_listBean);
        // The adapter reads al_list in place, so it only needs to be notified.
        diyListAdapter.notifyDataSetChanged();
    }

    private void loadFail(int types) {
        diyListView.setVisibility(View.GONE);
        rl_nodata.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.VISIBLE);

        // For offline (0), the text is set but then hidden and its click listener cleared, so only
        // the empty layout shows. For any other code, the text stays visible, and a tap shows the
        // loading state and requests page 1 again.
        if (types == 0) {
            nodata_tv.setText("无网络,请检查网络是否连接");
            nodata_tv.setVisibility(View.GONE);
            nodata_tv.setOnClickListener(null);
        } else {
            nodata_tv.setText("暂无数据");
            nodata_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoLoading();
                    loadData(1);
                }
            });
        }
    }

    /**
     * 进入Loading页
     */
    protected void gotoLoading() {
        diyListView.setVisibility(View.GONE);
        rl_nodata.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.GONE);
        // The progress bar is shown only if one has been assigned.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void loadData(int page) {
        // A network type of 0 is treated as no connection: no request is made, page is left
        // unchanged, the indicator is stopped and what 0 is sent.
        if(XianApplication.getNetworkType() == 0){
            mPullToRefreshScrollView.onRefreshComplete();//关闭下拉加载功能
            handler.sendEmptyMessage(0);
        }else {
                // Stored before getData so that both the request and loadSuccess use this page.
                this.page = page;
                getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first visible call schedules the refresh, posted 300 ms later so it runs after
        // this call returns; setRefreshing puts the scroll view into its refreshing state.
        if (isVisibleToUser && !isAudoRefreshing) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //first to refresh data
                    mPullToRefreshScrollView.setRefreshing();
                }
            }, 300);
            isAudoRefreshing = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
