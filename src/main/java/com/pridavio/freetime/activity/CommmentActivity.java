package com.pridavio.freetime.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.CommentAdapter;
import com.pridavio.freetime.base.BaseActivity;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.view.YListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Registers itself as the list's listener, so pull-to-refresh calls onRefresh and the footer calls
 * onLoadMore.
 */
public class CommmentActivity extends BaseActivity implements YListView.IXListViewListener {
    private YListView commment_lv;
    private LinearLayout nodata_rl;// 无数据 布局
    private LinearLayout nodata_layout;
    /**
     * The adapter reads this same list instance; it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private ArrayList<DynamicDetail.DataBean.CommentListBean> al_comment = new ArrayList();
    /**
     * Holds only the page from the latest request; it is replaced on each getData call.
     */
    private ArrayList<DynamicDetail.DataBean.CommentListBean> single_data;
    private TextView nodata_tv;
    private TextView title_tv;
    private DynamicDetail dynamicDetail;
    private CommentAdapter ca_adapter;
    private int everyPageNum = 10;// 每页条目数量
    /**
     * Current page. It stays 0 until loadData sets it; 1 means the list is being replaced rather
     * than appended to.
     */
    private int page;
    private int eventId;

    /**
     * Failure codes go through this handler: 0 means no network, 1 means an error or no comments.
     * It is created on the main thread, so loadFail runs there.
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

    @Override
    protected int getLayoutID() {
        return R.layout.activity_commment;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the intent has no "eventId".
        eventId = getIntent().getIntExtra("eventId", 0);
        commment_lv = (YListView) findViewById(R.id.commment_lv);
        // Both fields look up the same view id, so showing or hiding either one acts on one
        // layout.
        nodata_rl = (LinearLayout) findViewById(R.id.nodata_layout);
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("评论详情");
        commment_lv.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        ca_adapter = new CommentAdapter(this, al_comment);
        commment_lv.setAdapter(ca_adapter);
        // The first load asks for page 1, which clears the list on success.
        loadData(1);
    }

    @Override
    protected void initViewData() {

    }
    private void getData() {
        single_data = new ArrayList<>();
        OkHttpUtils.get()
                .url(ApiUrl.DYNAMIC_DETAIL)
                .addParams("id", eventId+"")
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error ends in loadFail(1), the same "no comments" state with a tap to
                // retry.
                nodata_tv.setBackgroundResource(R.mipmap.placeholdermid);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                if (response != null) {
                    dynamicDetail = gson.fromJson(response, DynamicDetail.class);
                    // Only code 1 counts as success; any other code, or a body that parses to
                    // null, shows the failure state.
                    if (dynamicDetail != null && dynamicDetail.getCode() == 1) {
                        single_data.addAll(dynamicDetail.getData().getComment_list());
                        // The message is posted rather than handled at once, so loadFail runs
                        // after the loadSuccessful call below, and the empty-state view is what
                        // stays on screen.
                        if (page == 1 && single_data.size() == 0) {
                            handler.sendEmptyMessage(1);
                        }
                        if (single_data == null) {
                            commment_lv.stopLoadMore();
                        }
                        loadSuccessful();
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    public void back(View view){
        finish();
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        Log.i("info", "----more--" + al_comment.size());
        // More pages load only once a full page is shown. Example: 9 items stops the footer and
        // drops its click, while 10 items requests page + 1.
        if (al_comment.size() < everyPageNum) {
            commment_lv.stopLoadMore();
            commment_lv.mFooterView.mHintView
                    .setOnClickListener(null);
        } else {
            // Pre-increment moves the page forward first; loadData then assigns the same value to
            // page again.
            loadData(++page);
        }
    }
    private void loadSuccessful() {
        nodata_rl.setVisibility(View.GONE);
        commment_lv.setVisibility(View.VISIBLE);
        // 如果返回数据不够每页条目数，则不让滚动加载
        if (single_data != null && single_data.size() < everyPageNum) {
            // Example: a page of 7 comments is fewer than 10, so load-more is turned off; a page
            // of exactly 10 keeps it on.
            commment_lv.setPullLoadEnable(false, true);
        } else if (single_data == null) {
            nodata_layout.setVisibility(View.VISIBLE);
            nodata_tv.setText("暂时没有评论");
            commment_lv.setVisibility(View.GONE);
        } else {
            commment_lv.setPullLoadEnable(true, true);
            commment_lv.setEmptyView(nodata_tv);
        }
        // Page 1 replaces the list contents, and later pages append. Example: a refresh after two
        // pages clears 20 items, then adds the new page.
        if (page == 1) {
            al_comment.clear();
        }
        commment_lv.stopRefresh();
        al_comment.addAll(single_data);
        ca_adapter.notifyDataSetChanged();
    }

    /**
     * types 0 shows the no-network text with no tap action; any other value shows the "no
     * comments" text, and tapping it reloads page 1.
     */
    private void loadFail(int types) {

        commment_lv.setVisibility(View.GONE);
        nodata_rl.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.VISIBLE);
        commment_lv.stopRefresh();
        commment_lv.stopLoadMore();
        if (types == 0) {
            nodata_tv.setText("无网络,请检查网络是否连接");
            nodata_tv.setOnClickListener(null);
        }else {
            nodata_layout.setVisibility(View.VISIBLE);
            nodata_tv.setText("暂时没有评论");
            commment_lv.setVisibility(View.GONE);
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
     * Loading state: the list and the message are hidden, while the empty-state container stays
     * visible.
     */
    protected void gotoLoading() {
        commment_lv.setVisibility(View.GONE);
        nodata_rl.setVisibility(View.VISIBLE);
        nodata_tv.setVisibility(View.GONE);
    }

    /**
     * The page is stored and the request made only when online. Offline, the current page decides
     * which spinner stops: refresh for page 1, load-more for any other page.
     */
    protected void loadData(int pages) { // 网络请求

        // A network type of 0 is treated as no connection.
        if (XianApplication.getNetworkType() == 0) {
            handler.sendEmptyMessage(0);
            if (page == 1) {
                commment_lv.stopRefresh();
            } else {
                commment_lv.stopLoadMore();
            }
        } else {
            page = pages;
            getData();
        }

    }
}
