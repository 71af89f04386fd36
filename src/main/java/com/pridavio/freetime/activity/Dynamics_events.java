/*
 * Shows the followed-dynamics list for one city in pages of ten, with pull to refresh and load
 * more. loadData checks the network, stores the page number and calls getData, which fetches that
 * page into single_data. loadSuccessful then clears the shown rows on page 1, appends the page and
 * turns further loading on or off. Failures and an empty first page go through handler messages to
 * loadFail, which shows the empty view and stops both indicators. Tapping a row opens DetailPages
 * with that entry's id.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pridavio.freetime.Bean.DtgzListBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.MasterListAdapter;
import com.pridavio.freetime.base.BaseActivity;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.view.YListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 动态关注页面
 */

public class Dynamics_events extends BaseActivity implements AdapterView.OnItemClickListener
, YListView.IXListViewListener{
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.mListView)
    YListView listView;
    /**
     * The rows shown in the list, held by the adapter; page 1 replaces them and later pages append
     * to them.
     */
    private List<DtgzListBean.ListBean> dynamics_event = new ArrayList<>();

    private MasterListAdapter mMasterListAdapter;
    /**
     * Holds only the page fetched by the latest request, because getData makes a new list each
     * time.
     */
    private List<DtgzListBean.ListBean> single_data;
    /**
     * Page size: a page with fewer rows than this ends load more.
     */
    private int everyPageNum = 10;
    private int page;
    private String city_id;

    /**
     * Both message codes end in loadFail. loadData sends 0x000 when there is no network, and
     * getData sends 0x001 on an error or an empty first page.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x000://没有网络
                    loadFail(0x000);
                    break;
                case 0x001://加载失败
                    loadFail(0x001);
                    break;
            }
            return true;
        }
    });


    @Override
    protected int getLayoutID() {
        return R.layout.activity_dynamics_events;
    }

    @Override
    protected void initView() {
        // city_id stays a string extra and is sent unchanged as the city_id query parameter.
        city_id = getIntent().getStringExtra("city_id");
        mTitle.setText("动态关注");

        listView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        mMasterListAdapter = new MasterListAdapter(this,dynamics_event,R.layout.common_master_item);
        listView.setAdapter(mMasterListAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initViewData() {
        loadData(1);
    }

    /**
     * 获取动态关注数据
     */
    private void getData(){
        single_data = new ArrayList<DtgzListBean.ListBean>();
        OkHttpUtils.get().url(ApiUrl.DTGZLIST)
                .addParams("city_id",city_id)
                .addParams("page",page+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next load more.
                if (page > 1) page--;
                handler.sendEmptyMessage(0x001);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                if(response != null){
                    DtgzListBean dtgzlistbean = gson.fromJson(response,DtgzListBean.class);
                    single_data.addAll(dtgzlistbean.getList());
                    // An empty first page shows the empty view through the handler, and
                    // loadSuccessful below still runs and clears the rows.
                    if (page == 1 && single_data.size() == 0){
                        handler.sendEmptyMessage(0x001);
                    }
                    if (single_data == null){
                        listView.stopLoadMore();
                    }
                    loadSuccessful();
                }
            }
        });
    }

    /**
     * 返回箭头的点击事件
     * */
    public void back(View view) {
        finishAnimationActivity();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(dynamics_event != null && dynamics_event.size() > 0){
            // Rows are offset by one against dynamics_event, so position 1 opens the first loaded
            // entry.
            DtgzListBean.ListBean dtgzList = dynamics_event.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putInt("eventId",dtgzList.getId());
            Intent intent = new Intent(Dynamics_events.this, DetailPages.class);
            intent.putExtras(bundle);
            startAnimationActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh waits 1000 ms, then reloads starting from page 1.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(1);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        Log.i("info", "----more--" + dynamics_event.size());
        // More pages are requested only when at least everyPageNum (10) rows are already shown.
        // With fewer, loading stops and the footer hint's click handler is removed.
        if (dynamics_event.size() < everyPageNum) {
            listView.stopLoadMore();
            listView.mFooterView.mHintView.setOnClickListener(null);

        } else {
            // loadData assigns the next page number to page only once the request is sent.
            loadData(page + 1);
        }
    }

    /**
     * 网络请求成功时在主界面显示的画面
     */
    private void loadSuccessful(){
        //当前页的数据不为空 并且不足10条
        if(single_data != null && single_data.size() < everyPageNum){
            // For example, a page of 7 rows turns load more off and stops the footer hint from
            // reacting to taps, while a full page of 10 keeps load more on.
            listView.setPullLoadEnable(false,true);
            listView.stopLoadMore();
            listView.mFooterView.mHintView.setOnClickListener(null);
        }else if(single_data == null){//没有数据
            listView.mFooterView.mHintView.setText("暂无数据");
            listView.mFooterView.mHintView.setOnClickListener(null);
        }else{
            listView.setPullLoadEnable(true,true);
        }
        // Only page 1 clears the rows, so a refresh replaces them while later pages append after
        // them.
        if(page == 1){
            dynamics_event.clear();
        }
        // The refresh indicator is stopped after every successful load, whatever the page was.
        listView.stopRefresh();
        dynamics_event.addAll(single_data);
        mMasterListAdapter.notifyDataSetChanged();
    }


    /**
     * 数据请求失败展示的界面
     */
    private void loadFail(int types){
        // Sets the view the list shows when it has no rows, then stops both indicators.
        listView.setEmptyView(emptyView);
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 加载时隐藏主页面内容
     */
    protected void gotoLoading(){
        listView.setVisibility(View.GONE);
    }

    /**
     * 根据网络状态加载数据
     */
    protected void loadData(int pages) {
        if (XianApplication.getNetworkType() == 0) {//无网络
            handler.sendEmptyMessage(0x000);
            // With no network, page keeps its old value, and that old value decides whether the
            // refresh or the load-more indicator is stopped.
            if (page == 1) {
                listView.stopRefresh();
            } else {
                listView.stopLoadMore();
            }
        } else {
            // page is assigned only here, before the request is sent, so getData and its callbacks
            // read the page that was asked for.
            page = pages;
            getData();
        }
    }

}
