/*
 * Shows a pull-to-refresh list of events for the user id passed through newInstance. onCreateView
 * builds the views, then initData reads the uid and calls loadData(1). loadData either stops at
 * once when offline or stores the page and calls getData, which fetches the page with OkHttpUtils,
 * parses it with Gson into single_events, and appends that batch to the shared events list the
 * adapter wraps. A failed request or an empty first page posts message 1 to the handler, whose
 * loadFail makes sure an adapter with the empty view exists. mIsRefreshing is shared by the
 * refresh listener, the touch listener and onAfter, and blocks touches while a reload runs.
 */
package com.pridavio.freetime.tablayoutFrgment;

import android.content.Intent;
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
import com.pridavio.freetime.activity.DetailPages;
import com.pridavio.freetime.adapter.ProductAdapter;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.ApiUrl;
import com.pridavio.freetime.view.recyclerviewhelper.BaseQuickAdapter;
import com.pridavio.freetime.view.recyclerviewhelper.listener.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class DynamicFragment extends Fragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView data_lv;
    private View notDataView;
    private TextView textView;

    /**
     * Page number sent with the request; loadData sets it before getData reads it.
     */
    private int page;
    private DynamicsBean dynamicsBean;

    private int everyPageNum = 10;
    private View footerView;
    /**
     * The single list the adapter holds: a refresh clears it and each successful response appends
     * to it, so notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<DynamicsBean.EventsBean> events;
    private BaseQuickAdapter pa_adapter;
    /**
     * True from the start of a pull-to-refresh until the request ends; while true, the touch
     * listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    private int uid;
    /**
     * Events from one response only, recreated on each getData call before being appended to
     * events.
     */
    private ArrayList<DynamicsBean.EventsBean> single_events;


    /**
     * Stores uid under "uid", the same key initData reads back, so a fragment made without this
     * factory has no arguments to read.
     */
    public static DynamicFragment newInstance(int uid) {
        DynamicFragment dynamicFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dynamic_v = inflater.inflate(R.layout.activity_fragment, null);
        initView(dynamic_v);
        initData();
        return dynamic_v;
    }


    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        data_lv = (RecyclerView) view.findViewById(R.id.data_lv);
        // Inflated against the RecyclerView's parent without attaching it, so it gets that
        // parent's layout params; the adapter shows it when events is empty.
        notDataView =  getActivity().getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) data_lv.getParent(), false);
        textView = (TextView) notDataView.findViewById(R.id.nodata_tv);
        textView.setPadding(0, 380, 0, 0);
        textView.setGravity(Gravity.TOP);
        // Opaque grey, as BaseQuickAdapter's empty text, so it reads on the white list.
        textView.setTextColor(0xFF999999);
        events = new ArrayList<>();
        data_lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        initBottomView();

        data_lv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no events loaded, taps are ignored; otherwise position indexes events
                // directly.
                if (events.size()!=0){
                Intent intent = new Intent(getContext(), DetailPages.class);
                DynamicsBean.EventsBean event = events.get(position);
                intent.putExtra("eventId", event.getId());
                intent.putExtra("title", event.getTitle());
                intent.putExtra("summary", event.getSummary());
                // Price comes only from the first ticket and is left out of the intent when there
                // are no tickets.
                if (event.getTickets() != null && event.getTickets().size() > 0) {
                    intent.putExtra("price", event.getTickets().get(0).getPrice());
                }
                getActivity().startActivity(intent);
                // Runs right after startActivity so the slide animation applies to that
                // transition.
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
                Log.i("info", "---detail--" + event.getId());
            }}
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before clearing so the touch listener blocks scrolling while the list is
                // emptied and reloaded; onAfter (or loadData when offline) resets it.
                mIsRefreshing = true;
                events.clear();
                showRefreshing();
                loadData(1);
            }
        });
        data_lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当是刷新数据的时候集合禁止listview滑动
                return mIsRefreshing;
            }
        });
    }

    public void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            // Posted to the view's queue so the spinner is set on the UI thread after any pending
            // layout.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    public void closeRefreshing() {
        // Waits 1000 ms so the spinner stays visible for a second after the request ends; the
        // Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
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
        // Throws if the fragment has no arguments, so the fragment must be created with
        // newInstance.
        uid = getArguments().getInt("uid");
        showRefreshing();
        loadData(1);

    }

    public void initBottomView() {
        if (footerView == null) {
            // Inflated once and reused; loadSuccess adds it to the adapter only when it first
            // creates the adapter.
            footerView = getActivity().getLayoutInflater().inflate(R.layout.common_listview_footer_layout, (ViewGroup) data_lv.getParent(), false);
        }
    }

    /**
     * 获取列表数据
     */
    public void getData() {
        single_events = new ArrayList<>();
        if (!TextUtils.isEmpty(String.valueOf(uid))) {

            // Sends uid and page as query strings, e.g. uid 42 and page 1 give uid=42&page=1.
            OkHttpUtils.get().addParams("uid", ""+uid).addParams("page", "" + page).url(ApiUrl.DYNAMIC).
                    build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Message 1 sends the handler to loadFail, which shows the empty view if
                    // nothing is loaded.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    Gson gson = new Gson();
                    if (response != null) {
                        dynamicsBean = gson.fromJson(response, DynamicsBean.class);
                        Log.i("info", "-----re--" + response);
                        //单次请求加载到数据
                        single_events.addAll(dynamicsBean.getEvents());
                        Log.i("info", "-----event--" + single_events.toString());
                        // An empty first page posts message 1 but still runs loadSuccess, which
                        // builds the adapter with the footer first; when the handler runs later,
                        // loadFail finds that adapter and only notifies it.
                        if (page == 1 && single_events.size() == 0) {
                            handler.sendEmptyMessage(1);
                        }
                        loadSuccess();
                    }
                }

                @Override
                public void onAfter(int id) {
                    // Runs once the request ends, whether it failed or succeeded, which makes this
                    // the single place that stops the spinner and releases the touch lock.
                    super.onAfter(id);
                    closeRefreshing();
                    mIsRefreshing = false;
                }
            });
        }
    }

    private void loadSuccess() {

        events.addAll(single_events);
        // The first success builds the adapter with the footer and the empty view; later successes
        // only notify it, since it already holds the same events list.
        if (pa_adapter == null) {
            pa_adapter = new ProductAdapter(R.layout.common_goods_item, events);
            pa_adapter.addFooterView(footerView);
            pa_adapter.setEmptyView(notDataView);
            data_lv.setAdapter(pa_adapter);
        } else {
            pa_adapter.notifyDataSetChanged();
        }
    }

    private void loadFail(int types) {
        // Builds an adapter, without the footer, only if none exists yet, so the empty view can
        // show; an existing one is told that a refresh has emptied the list.
        if(pa_adapter == null){
            pa_adapter = new ProductAdapter(R.layout.common_goods_item, events);
            pa_adapter.setEmptyView(notDataView);
            data_lv.setAdapter(pa_adapter);
        } else {
            pa_adapter.notifyDataSetChanged();
        }


    }

    /**
     * 加载指定页的数据
     *
     * @param page
     */
    protected void loadData(final int page) {
        // Network type 0 means no connection: no request is sent and the handler shows the empty
        // view. With no onAfter to come, the spinner and the touch lock end here.
        if (XianApplication.getNetworkType() == 0) {
            closeRefreshing();
            mIsRefreshing = false;
            handler.sendEmptyMessage(0);
        } else {
            // The field must be set before getData, which reads page rather than taking a
            // parameter.
            this.page = page;
            getData();


        }

    }

    /**
     * Created with the fragment, so its callbacks run on the looper of the thread that made it.
     * Message 0 means offline and 1 means an error or an empty first page; both go to loadFail,
     * and returning true marks the message handled.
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


}
