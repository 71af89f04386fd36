/*
 * Lists users for the city given in the "city_id" extra as a paged pull-to-refresh list, and lets
 * each one be followed or unfollowed. loadData checks the network, sets page and calls getData.
 * getData asks the LIKE endpoint for ten rows of that page, and the parsed reply goes into
 * single_data and on to loadSuccessful, which adds it to list and turns load-more on or off.
 * onResume restarts from page 1 every time, and onPause cancels the list requests tagged with this
 * activity. The list listeners and the network callbacks share page, list and single_data.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pridavio.freetime.Bean.LikeBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.LikeAdapter;
import com.pridavio.freetime.base.BaseActivity;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.util.CareClick;
import com.pridavio.freetime.view.YListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class LikeLife extends BaseActivity implements YListView.IXListViewListener,
        AdapterView.OnItemClickListener, CareClick {

    @BindView(R.id.mListView)
    YListView listView;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Sent with every list request as city_id; comes from the starting intent.
     */
    private String city_id;
    private LikeAdapter likeAdapter;
    private SharedPreferences sf;
    private int userid;
    /**
     * Rows of the latest reply. onResponse builds it and loadSuccessful adds it to list; it is
     * null until the first reply arrives.
     */
    private ArrayList<LikeBean.ListBean> single_data;
    /**
     * Backing rows for the adapter, only cleared or added to after initData. Indexes match adapter
     * positions in care and are one below list view positions in onItemClick.
     */
    private ArrayList<LikeBean.ListBean> list = new ArrayList<>();
    /**
     * 1-based page number; loadData sets it before a request goes out and onError steps it back.
     */
    private int page = 1;
    /**
     * Page size, sent as the offset parameter; a reply with fewer rows than this is taken as the
     * last page.
     */
    private int everyPageNum = 10;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_dynamics_events;
    }

    @Override
    protected void initView() {
        city_id = getIntent().getStringExtra("city_id");
        mTitle.setText("像Ta一样生活");
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    public void back(View v) {
        finishAnimationActivity();
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        likeAdapter = new LikeAdapter(this, list,this);
        listView.setAdapter(likeAdapter);
        emptyView.setText("暂无数据");

    }

    @Override
    protected void initViewData() {

    }



    /**
     * On every resume the rows are cleared and page 1 is asked for through loadData. Without a
     * network, the empty view is shown instead of sending a request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sf = getSharedPreferences("user_id", MODE_PRIVATE);
        userid = sf.getInt("userid", 0);
        if (likeAdapter != null) {
            list.clear();
        }
        loadData(1);
    }


    /**
     * Only requests built with tag(this) are cancelled, which here is the list request in getData;
     * the follow and unfollow calls in care carry no tag, so this does not cancel them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        OkHttpUtils.getInstance().cancelTag(this);//取消此activity的所有网路请求
    }

    /**
     * Message 0 means no network and message 1 means the first page came back empty or a request
     * failed. Both show the empty view and stop both spinners.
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

                default:
                    break;
            }
            return true;
        }
    });


    /**
     * Makes emptyView the list's empty view and stops both the refresh header and the load-more
     * footer, since either may be spinning when a load ends this way.
     */
    private void loadFail(int i) {
        listView.setEmptyView(emptyView);
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    /**
     * Pull-to-refresh waits 1000 ms on mUiHandler before asking for page 1; loadSuccessful then
     * clears the old rows because page is 1.
     */
    @Override
    public void onRefresh() {
        mUiHandler.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       loadData(1);

                                   }
                               }
                , 1000);
    }

    /**
     * list.size() counts every loaded row. Fewer than 10 means the first page was already short,
     * so nothing more is asked for. Otherwise the next page is asked for; page takes its number
     * only once the request is sent.
     */
    @Override
    public void onLoadMore() {
        Log.i("info","----more--"+list.size());

        //加载更多
        if (list.size() < everyPageNum) {
            //没有更多页，就显示没有更多页的提示
            listView.stopLoadMore();
            listView.mFooterView.mHintView.setOnClickListener(null);
        }else{
            loadData(page + 1);

        }
    }


    /**
     * A reply of fewer than ten rows, for example 3 on page 2, turns pull-to-load off and clears
     * the footer's click handler; a full reply of ten turns it back on. On page 1 the old rows are
     * dropped first, so a refresh replaces the list while later pages add to the end.
     */
    private void loadSuccessful() {
        //加载完后更新页面
        if(single_data !=null && single_data.size() < everyPageNum){
            listView.setPullLoadEnable(false, true);
            listView.stopLoadMore();
            listView.mFooterView.mHintView.setOnClickListener(null);
        }else{
            if (single_data == null) {
                listView.mFooterView.mHintView.setOnClickListener(null);
            } else {
                listView.setPullLoadEnable(true, true);
            }
        }
        if (page == 1) {
            list.clear();
        }
        listView.stopRefresh();
        list.addAll(single_data);
        likeAdapter.notifyDataSetChanged();
    }

    /**
     * With network type 0 no request is sent and message 0 shows the empty view; the spinner to
     * stop is chosen by the page already shown. Otherwise page takes the asked number before
     * getData reads it.
     */
    protected void loadData(int pages) {


        if (XianApplication.getNetworkType() == 0) {
            handler.sendEmptyMessage(0);
            if (page == 1) {
                listView.stopRefresh();
            } else {
                listView.stopLoadMore();
            }
        } else {
            page = pages;
            getData();
        }

    }


    /**
     * Reads page, city_id and userid as they stand when called, so loadData must set page first.
     * exp is always sent as 1 and offset as the page size of ten.
     */
    public void getData() {
        OkHttpUtils
                .get()
                .tag(this)
                .url(ApiUrl.LIKE)
                .addParams("exp","1")
                .addParams("page",""+page)
                .addParams("offset",""+everyPageNum)
                .addParams("city_id",city_id)
                .addParams("user_id",""+userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The failed page is asked for again by the next load more.
                        if (page > 1) page--;
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Gson gson=new Gson();
                            LikeBean likeBeen=gson.fromJson(response,LikeBean.class);
                            // single_data is rebuilt only when a reply arrives, so after a failed
                            // request it still holds the previous reply.
                            single_data = new ArrayList<>();
                            single_data.addAll(likeBeen.getList());
                            // An empty first page posts message 1 to show the empty view;
                            // loadSuccessful still runs and leaves list empty.
                            if (page == 1 && single_data.size() == 0) {
                                handler.sendEmptyMessage(1);
                            }
                            if (single_data == null) {
                                listView.stopLoadMore();
                            }
                            loadSuccessful();
                        }
                    }
                });


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List view positions run one ahead of list indexes, so position 1 opens list.get(0). The
        // row's id, name, sign and head photo go to MasterPage as extras.
        LikeBean.ListBean bean = list.get(position - 1);
        int uid = bean.getId();
        String name = bean.getName();
        String sign = bean.getSign();
        String head_photo = bean.getHead_photo();

        Intent intent = new Intent(this, MasterPage.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name",name);
        intent.putExtra("sign",sign);
        intent.putExtra("head_photo", head_photo);

        Log.i("info", "---uid--" + uid);
        startAnimationActivity(intent);

    }


    /**
     * position is an adapter index into list, with no offset. A user id of 0, the default when
     * none is stored, opens Login with Tag "8"; sf here is the one set in onResume. Otherwise the
     * row's is_follow flag picks the call: follow when false, unfollow when true.
     */
    @Override
    public void care(final int position) {
        final int oid=list.get(position).getId();

        Log.i("info", "oid--" + oid);
        userid = sf.getInt("userid", 0);

        if (userid == 0) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("Tag", "8");
            startActivity(intent);
        } else {


            if (!list.get(position).is_follow()) {//关注

                // Both calls send uid as the current user and oid as the row's id. On a reply they
                // refresh the adapter and call change(position) on it. onError is empty, so a
                // failed call leaves the row as it was.
                OkHttpUtils.get()
                        .addParams("uid", "" + userid)
                        .addParams("oid", "" + oid)
                        .url(ApiUrl.FOLLOW)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(String response, int i) {
                                if (response != null) {
                                    Log.i("info", "----关注uccess-1---------"+ApiUrl.FOLLOW);
                                    Log.i("info", "----关注uccess-1---------"+response + "---"+ userid +"---"+oid);
                                    likeAdapter.notifyDataSetChanged();
                                    likeAdapter.change(position);
                                }
                            }
                        });

            } else {//取消关注
                OkHttpUtils.get()
                        .addParams("uid", "" + userid)
                        .addParams("oid", "" + oid)
                        .url(ApiUrl.UN_FOLLOW)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(String response, int i) {
                                if (response != null) {
                                    Log.i("info", "----取消uccess-------"+ApiUrl.UN_FOLLOW);
                                    Log.i("info", "----取消uccess-------"+response + "---"+ userid +"---"+oid);
                                    likeAdapter.notifyDataSetChanged();
                                    likeAdapter.change(position);
                                }
                            }
                        });

            }

        }
    }


}
