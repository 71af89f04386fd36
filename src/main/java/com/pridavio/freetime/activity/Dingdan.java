/*
 * Lists the current user's orders and, for a tapped order, opens a screen chosen by the order's
 * state. initView builds one shared ArrayList and its OrderAdapter, initData fills that list from
 * the server for the user id kept in preferences, and initViewData attaches the click listener.
 * The response handler in initData relies on the list and views set up in initView. On a tap, an
 * unconsumed order with nonzero status goes to DetailedDingdan, a status 0 order first fetches its
 * event and goes to PayActivity, and any other order goes to DetailOrder. The fields carry the
 * tapped order's values into those bundles, including inside the async callback.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.freetime.Bean.DynamicDetail;
import com.pridavio.freetime.Bean.OrderBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.adapter.OrderAdapter;
import com.pridavio.freetime.base.BaseActivity;
import com.pridavio.freetime.util.ApiUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Dingdan extends BaseActivity implements AdapterView.OnItemClickListener {
    private OrderAdapter morderAdapter;
    private ListView mlistView;
    /**
     * This is the same instance given to OrderAdapter in initView, and both the response handler
     * and onItemClick read it, so it must stay this instance.
     */
    private List<OrderBean.ListBean> list;
    private String user_name, user_phone;
    private DynamicDetail dynamicDetail;
    /**
     * event_id is set from the tapped order and read again inside the event request callback;
     * userId comes from preferences in initData.
     */
    private int event_id, userId;
    private TextView title_tv;
    /**
     * cnt, item_price and item_name end up holding the last item of the tapped order, because each
     * branch loops over all items and overwrites them.
     */
    private double item_price;
    private int cnt;
    private String item_name;
    private LinearLayout nodata_layout;
    private TextView nodata_tv;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_dingdanlist;
    }

    @Override
    protected void initView() {

        mlistView = (ListView) findViewById(R.id.orderList);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("订单列表");
        nodata_layout = (LinearLayout) findViewById(R.id.nodata_layout);
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        list = new ArrayList<>();
        morderAdapter = new OrderAdapter(list, this);
        mlistView.setAdapter(morderAdapter);

    }

    public void back(View v) {
        finishAnimationActivity();
    }

    @Override
    public void initData() {
        // Reads preference file user_id, key userid; when nothing is stored, the default 0 is sent
        // as the user_id parameter.
        SharedPreferences share = getSharedPreferences("user_id", MODE_PRIVATE);
        userId = share.getInt("userid", 0);
        // The base address comes from the freetime.server system property, with a built-in host as
        // the fallback, and /order/ is appended to it.
        OkHttpUtils.get()
                .addParams("user_id", userId + "")
                .url(System.getProperty("freetime.server", "https://api.orders.example") + "/order/")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    Log.e("hhc", response);
                    Gson gson = new Gson();
                    OrderBean orderBean = gson.fromJson(response, OrderBean.class);

                    // Only code 1 changes the screen; any other code leaves the list and the
                    // no-data layout as they were.
                    if (orderBean.getCode() == 1) {
                        // An empty order list hides the list view and shows the no-data layout
                        // with its message.
                        if (orderBean.getList().size() == 0) {
                            nodata_layout.setVisibility(View.VISIBLE);
                            nodata_tv.setText("您还没有订单");
                            mlistView.setVisibility(View.GONE);
                        } else {
                            nodata_layout.setVisibility(View.GONE);
                            mlistView.setVisibility(View.VISIBLE);
                            // Appends to the list the adapter was built with, and
                            // notifyDataSetChanged then redraws the rows.
                            list.addAll(orderBean.getList());
                            morderAdapter.notifyDataSetChanged();

                        }
                    }

                }
            }
        });


    }

    private void initDatas() {
    }


    @Override
    protected void initViewData() {
        mlistView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly, so row 0 is the first order the server returned.
        OrderBean.ListBean listBean = list.get(position);

        int isconsumed = listBean.getIsconsumed();
        int status = listBean.getStatus();
        Log.e("status", status + "");
        event_id = listBean.getEvent_id();

        // These are fields, not locals, because the status 0 branch reads them later in its
        // request callback.
        user_name = listBean.getUser_name();
        user_phone = listBean.getUser_phone();
        // 判断进行中的订单
        if (isconsumed == 0 && status != 0) {
            // This branch runs only for unconsumed orders with nonzero status. A status of 0
            // always takes the next branch, whatever isconsumed is. That leaves only orders with
            // nonzero isconsumed and nonzero status for the last branch.
            String event_name = listBean.getEvent_name();
            String user_msg = listBean.getUser_msg();
            String captcha = listBean.getCaptcha();
            List<OrderBean.ListBean.ItemsBean> items = listBean.getItems();
            // With items [A x2, B x1], the loop ends holding B's count, price and name, and those
            // go into the bundle; an empty item list leaves the values from the previous tap.
            for (int i = 0; i < items.size(); i++) {
                cnt = items.get(i).getItem_cnt();
                item_price = items.get(i).getItem_price();
                item_name = items.get(i).getItem_name();
            }
            Bundle bundle = new Bundle();

            bundle.putString("user_name", user_name);
            bundle.putString("user_phone", user_phone);

            bundle.putString("event_name", event_name);
            bundle.putString("user_msg", user_msg);
            // The int count is widened and stored as a double, so the receiving screen has to read
            // cnt as a double.
            bundle.putDouble("cnt", cnt);

            bundle.putDouble("item_price", item_price);
            bundle.putString("item_name", item_name);
            bundle.putString("captcha", captcha);
            bundle.putInt("event_id", event_id);
            Log.e("hccccccccccccc",""+event_id);
            Intent intent = new Intent(Dingdan.this, DetailedDingdan.class);
            intent.putExtras(bundle);
            startAnimationActivity(intent);


        } else if (status == 0) {
            // Keeps the last item's name so the matching ticket can be picked once the event
            // details arrive.
            for (OrderBean.ListBean.ItemsBean item : listBean.getItems()) item_name = item.getItem_name();
            Log.e("event_id", event_id + "");
            Log.e(" userId ", userId + "");

            // Fetches the event by its id. The handler builds the PayActivity bundle from the
            // event and from the user_name and user_phone fields as they stand when the response
            // arrives.
            OkHttpUtils.get()
                    .url(ApiUrl.THEME_ADDRESS)    //获取地址的网络请求
                    .addParams("id", event_id + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            if (response != null) {
                                Log.e("response", response);
                                dynamicDetail = gson.fromJson(response, DynamicDetail.class);
                                Log.e("dynamicDetail", dynamicDetail.getData().getAddress());
                                int leo_id = dynamicDetail.getData().getLeo_id();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("events", dynamicDetail);
                                bundle.putInt("leo_id", leo_id);
                                bundle.putString("user_name", user_name);
                                Log.e("user_phone", user_phone);
                                bundle.putString("user_phone", user_phone);
                                // PayActivity 按活动报名（isOpen 4）读票、票 id、图片和标题：买这个订单的那种票
                                DynamicDetail.DataBean.TicketsBean info = dynamicDetail.getData().getTickets().get(0);
                                // The last ticket whose name equals item_name replaces the default
                                // first ticket. For example, tickets [Adult, Child] with item
                                // Child sends Child, while no match sends Adult.
                                for (DynamicDetail.DataBean.TicketsBean t : dynamicDetail.getData().getTickets()) {
                                    if (t.getName().equals(item_name)) info = t;
                                }
                                bundle.putSerializable("info", info);
                                bundle.putInt("isOpen", 4);
                                // The ticket id is also sent as a string under id, next to the
                                // serialized ticket.
                                bundle.putString("id", info.getId() + "");
                                bundle.putString("image", dynamicDetail.getData().getImgs().get(0));
                                bundle.putString("title", dynamicDetail.getData().getTitle());
                                Intent intent = new Intent(Dingdan.this, PayActivity.class);
                                intent.putExtras(bundle);
                                startAnimationActivity(intent);
                                // The order list closes after starting payment, so leaving
                                // PayActivity does not come back to it.
                                finish();

                            }
                        }
                    });
        } else { // 已消费的订单
            // These locals shadow the user_name and user_phone fields, but they read the same
            // values from the same order.
            String user_name = listBean.getUser_name();
            String user_phone = listBean.getUser_phone();
            String event_name = listBean.getEvent_name();
            String user_msg = listBean.getUser_msg();
            String captcha = listBean.getCaptcha();
            String expire_time = listBean.getExpire_time();
            int orderId = listBean.getId();
            int isjudged = listBean.getIsjudged();
            event_id = listBean.getEvent_id();
            List<OrderBean.ListBean.ItemsBean> items = listBean.getItems();
            for (int i = 0; i < items.size(); i++) {
                cnt = items.get(i).getItem_cnt();
                item_price = items.get(i).getItem_price();
                item_name = items.get(i).getItem_name();
            }
            Bundle bundle = new Bundle();

            bundle.putString("user_name", user_name);
            bundle.putString("user_phone", user_phone);
            bundle.putString("event_name", event_name);
            bundle.putString("user_msg", user_msg);
            bundle.putDouble("cnt", cnt);

            bundle.putDouble("item_price", item_price);
            bundle.putString("item_name", item_name);
            bundle.putString("captcha", captcha);
            // orderId and isjudged are sent as strings, unlike event_id, which stays an int.
            bundle.putString("orderId", orderId + "");
            bundle.putString("isjudged",  isjudged+"");


            bundle.putString("expire_time", expire_time);
            bundle.putInt("event_id", event_id);
            Log.e("hccccccccccccc",""+event_id);
            Log.e("hchchc", "" + 1 + expire_time);

            Intent intent = new Intent(Dingdan.this, DetailOrder.class);
            intent.putExtras(bundle);
            startAnimationActivity(intent);

        }
    }
}
