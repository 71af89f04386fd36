/*
 * Shows the followed users of the user stored in the "user_id" preferences as a paged
 * pull-to-refresh list, and lets each one be unfollowed. Every load goes through getData. It asks
 * the follow-list endpoint for the current page of ten rows and hands the parsed rows to
 * loadSuccessful, which adds them to list and turns load-more on or off. The list listeners and
 * the network callbacks share page, list and single_data, so page must be set before getData runs
 * and single_data filled before loadSuccessful reads it. No network, a failed request and an empty
 * first page all go through handler to show the empty view.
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
import com.pridavio.freetime.Bean.Follow;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.FollowAdapter;
import com.pridavio.freetime.base.BaseActivity;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.util.CareClick;
import com.pridavio.freetime.view.YListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class FollowActivity extends BaseActivity implements YListView.IXListViewListener,
        AdapterView.OnItemClickListener, CareClick {

    @BindView(R.id.mListView)
    YListView listView;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    private String city_id;
    private FollowAdapter fa_adapter;
    private SharedPreferences sf;
    private int userid;
    /**
     * Holds only the rows of the latest reply; getData replaces it before each request and
     * loadSuccessful adds it to list.
     */
    private ArrayList<Follow.FollowingListBean> single_data;
    /**
     * Backing rows for the adapter. Indexes here match adapter positions in care and are one below
     * list view positions in onItemClick.
     */
    private ArrayList<Follow.FollowingListBean> list = new ArrayList<>();
    /**
     * 1-based page number sent with each request; loadData sets it before a request goes out and
     * onError steps it back.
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
        mTitle.setText("关注");
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    public void back(View v) {
        finishAnimationActivity();
    }

    @Override
    protected void initData() {
        // After this point list is only cleared or added to, never reassigned, so it stays the
        // object handed to FollowAdapter.
        list = new ArrayList<>();
        fa_adapter = new FollowAdapter(this, list,this);
        listView.setAdapter(fa_adapter);
        emptyView.setText("暂无数据");

    }

    @Override
    protected void initViewData() {

    }

    /**
     * The user id is read again, the list is emptied and page one is reloaded on every resume, so
     * the screen is rebuilt from the server each time it comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sf = getSharedPreferences("user_id", MODE_PRIVATE);
        userid = sf.getInt("userid", 0);
        // The guard skips the clear while no adapter exists yet; resetting page to 1 makes
        // loadSuccessful replace the rows rather than add to them.
        if (fa_adapter != null) {
            list.clear();
        }
        page = 1;
        // This call goes straight to getData, without the network check that loadData makes.
        getData();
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
     * list.size() counts every row loaded so far. With 10 rows after page 1 it asks for page 2;
     * with 7 rows it stops the footer and drops its click handler, since page 1 was already short.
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
     * A reply of fewer than ten rows, for example 4 on page 2, turns pull-to-load off and clears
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
        fa_adapter.notifyDataSetChanged();
    }

    /**
     * With network type 0 no request is sent and message 0 shows the empty view. The spinner to
     * stop is chosen by the page already shown, because page only changes when a request goes out.
     * Otherwise page takes the asked number, for example 2 from onLoadMore, before getData reads
     * it.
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


    public void getData() {
        // A fresh list for each request; onResponse adds the parsed rows to it.
        single_data = new ArrayList<>();
        // The user id is read again here, so a change since onResume is picked up.
        sf=getSharedPreferences("user_id",MODE_PRIVATE);
        userid = sf.getInt("userid",0);
        Log.i("info","----data--hahhahh");

        // page is the 1-based page, offset the page size of ten, and uid the user whose follows
        // are listed.
        OkHttpUtils
                .get()
                .url(ApiUrl.FOLLOW_LIST)
                .addParams("page",""+page)
                .addParams("offset",""+everyPageNum)
                .addParams("uid",""+userid)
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
                        Log.e("hc", response);
                        if (response != null) {
                            Gson gson=new Gson();
                            // Gson maps the JSON body onto Follow; its following list holds this
                            // page's rows.
                            Follow follow=gson.fromJson(response,Follow.class);
                            single_data.addAll(follow.getFollowing_list());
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


    /**
     * List view positions run one ahead of list indexes, so position 1 opens list.get(0). The
     * row's id, name, sign and head photo go to MasterPage as extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MasterPage.class);
        int uid = list.get(position-1).getId();
        String name = list.get(position-1).getName();
        String sign = list.get(position-1).getSign();
        String head_photo = list.get(position-1).getHead_photo();
        intent.putExtra("uid", uid);
        intent.putExtra("name",name);
        intent.putExtra("sign",sign);
        intent.putExtra("head_photo", head_photo);

        Log.i("info", "---uid--" + uid);
        startAnimationActivity(intent);
    }


    /**
     * position is an adapter index into list, with no offset. A user id of 0, the default when
     * none is stored, opens Login with Tag "8" instead of sending a request; sf here is the one
     * set in onResume.
     */
    @Override
    public void care(final int position) {
        final Follow.FollowingListBean row = list.get(position);
        final int oid=row.getId();

        Log.i("info", "oid--" + oid);
        userid = sf.getInt("userid", 0);

        if (userid == 0) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("Tag", "8");
            startActivity(intent);
        } else {

            // The unfollow request sends uid as the current user and oid as the tapped row's id.
            // onError is empty, so after a failed call the row stays in the list.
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
                                // The row is removed only after the server answers: the row
                                // tapped, wherever it is now, and only once.
                                list.remove(row);
                                fa_adapter.notifyDataSetChanged();
                            }
                        }
                    });

        }
    }
}
