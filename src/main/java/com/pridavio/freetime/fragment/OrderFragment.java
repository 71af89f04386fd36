/*
 * Shows one status's orders as a paged list and lets the user open, pay for, cancel or request a
 * refund on each one. Each page is parsed by hand from the server's JSON and appended to mDatas,
 * with mPage moving forward only when a page brings orders. A tap saves the row in position and
 * first asks the server whether this device's session is still valid before opening the detail
 * screen. The pay button goes to the WeChat or Alipay helper based on the order's pay_type. A
 * successful cancel, or a "sucpay" broadcast from the receiver registered in onCreate, clears the
 * list and reloads it from page 1.
 */
package com.pridavio.freetime.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.okhttputils.callback.StringCallback;
import com.dorvenor.sheep.rvadapter.BaseQuickAdapter;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.OrderDetailActivity;
import com.pridavio.freetime.adapter.MyOrderAdapter;
import com.pridavio.freetime.base.BaseListFragment;
import com.pridavio.freetime.entitys.CreateOrderWXResponse;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.entitys.MyOrderList;
import com.pridavio.freetime.util.APayUtil;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.WXPayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseListFragment<MyOrderAdapter, MyOrderList.ListBean> {

    /**
     * Shared Gson used to parse the staff list, each order item and, for WeChat, the pay_params
     * string.
     */
    public Gson gson = new Gson();

    String payinfo = "";
    private WXPayUtil wxPayUtil;
    /**
     * Set on each pay click from the order's first item: 4, 5 or 3 for the three category names,
     * 1 for any other order.
     */
    int type = 1;
    /**
     * Registered on the host activity in onCreate and unregistered from it in onDestroy, so the
     * two calls must stay paired.
     */
    private SucPayReceiver sucPayReceiver;

    /**
     * Sent as the status filter on every page request; if getInstance is bypassed it stays null
     * and the request carries the text "null".
     */
    public String status;

    public static OrderFragment getInstance(String status) {
        OrderFragment fragement = new OrderFragment();
        fragement.status = status;
        return fragement;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sucPayReceiver = new SucPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sucpay");
        getActivity().registerReceiver(sucPayReceiver, intentFilter);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected MyOrderAdapter getAdapter() {
        return new MyOrderAdapter(getActivity(), mDatas, this);
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void doRequest() {
        // Page and status go out as strings; the raw body is parsed below instead of through a
        // typed callback.
        AppContext.getApi().getOrder("" + mPage, status + "", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response responses) {
                // Every key read with get* is required, so one missing key throws JSONException,
                // the catch drops the whole page and nothing is appended.
                MyOrderList response = new MyOrderList();
                try {
                    JSONObject object = new JSONObject(s);
                    response.code = object.getInt("code");
                    response.msg = object.getString("msg");

                    List<MyOrderList.ListBean> listBeen = new ArrayList<>();
                    int count = object.getJSONArray("order_data").length();
                    for (int i = 0; i < count; i++) {
                        JSONObject obj = object.getJSONArray("order_data").getJSONObject(i);
                        MyOrderList.ListBean bean = new MyOrderList.ListBean();
                        bean.pay_type = obj.getInt("pay_type");
                        bean.create_time = obj.getString("create_time");
                        bean.user_phone = obj.getString("user_phone");
                        bean.user_name = obj.getString("user_name");
                        bean.captcha = obj.getString("captcha");
                        bean.user_msg = obj.getString("user_msg");
                        bean.user_address = obj.getString("user_address");
                        // Only pay_params is optional; when absent the bean keeps its default.
                        if (obj.has("pay_params")) {
                            bean.pay_params = obj.getString("pay_params");
                        }
                        bean.id = obj.getInt("id");
                        bean.status = obj.getInt("status");
                        bean.serial_no = obj.getString("serial_no");
                        bean.expire_time = obj.getString("expire_time");
                        bean.price = obj.getDouble("price");
                        // Parsed against the raw List class, so Gson fills it with generic values
                        // (objects become maps), not typed beans.
                        bean.staff = gson.fromJson(obj.getString("staff"), List.class);
                        bean.items = new ArrayList<MyOrderList.ListBean.ItemsBean>();
                        int size = obj.getJSONArray("items").length();
                        for (int j = 0; j < size; j++) {
                            // Each item is turned back into a JSON string so that Gson can bind it
                            // to ItemsBean.
                            bean.items.add(gson.fromJson(obj.getJSONArray("items").getJSONObject(j).toString(), MyOrderList.ListBean.ItemsBean.class));
                        }
                        listBeen.add(bean);
                    }

                    response.order_data = listBeen;
                    // Only a code of 1 with at least one order appends; an empty or failed page
                    // leaves mPage and the load-more state unchanged.
                    if (response.getCode() == 1 && response.getList() != null && response.getList().size() > 0) {
                        // mPage is advanced before use, so after page 1 loads both it and the
                        // value passed here become 2, ready for the next request.
                        checkAdapterLoadMoreStatus(++mPage);
                        mDatas.addAll(response.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                // Runs after success or failure alike, so the refresh indicator always stops.
                closeRefreshing();
            }
        });
    }

    /**
     * Saved because checkLogin answers asynchronously; both of its callbacks read mDatas at this
     * index.
     */
    private int position;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.position = position;
        checkLogin();
    }


    /**
     * Asks the server whether this device still holds the session; a false answer clears the
     * stored login and user info and shows the re-login dialog.
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback<LaunchNum>(LaunchNum.class) {
            @Override
            public void onSuccess(LaunchNum result, Call call, Response response) {
                // The screen may have been left before the answer came.
                if (getActivity() == null) return;
                if (result.getCode() == 1) {
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialog();
                    } else {
                        // Orders without items cannot be opened; otherwise the whole bean goes to
                        // the detail screen as a Serializable under "item".
                        if (mDatas.get(position).getItems().size() > 0) {
                            Intent i = new Intent(getActivity(), OrderDetailActivity.class);
                            i.putExtra("item", (Serializable) mDatas.get(position));
                            startAnimationActivity(i);
                        } else {
                            ToastUtil.showTextToast("该订单错误，无法查看");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (getActivity() == null) return;
                if (mDatas.get(position).getItems().size() > 0) {
                    Intent i = new Intent(getActivity(), OrderDetailActivity.class);
                    i.putExtra("item", (Serializable) mDatas.get(position));
                    startAnimationActivity(i);
                } else {
                    ToastUtil.showTextToast("该订单错误，无法查看");
                }
            }
        });
    }

    CommonDialog mDialogs;

    /**
     * Builds the re-login prompt: Cancel closes both the dialog and the host screen, and Login
     * opens NewLoginActivity.
     */
    private void showdialog() {
        mDialogs = new CommonDialog(getActivity(), R.layout.pop_evaluate) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                        finishAnimationActivity();
                    }
                });
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogs.dismiss();
                        startAnimationActivity(new Intent(getActivity(), NewLoginActivity.class));

                    }
                });
            }
        };
        // Texts are set after construction through mRootView, overriding whatever the pop_evaluate
        // layout holds.
        TextView textView = (TextView) mDialogs.mRootView.findViewById(R.id.text1);
        textView.setText("您的账号已在另外一个设备登录，需要重新登录");
        Button cancelButton = (Button) mDialogs.mRootView.findViewById(R.id.feedback);
        Button loginButton = (Button) mDialogs.mRootView.findViewById(R.id.evaluate);
        cancelButton.setText("取消");
        loginButton.setText("登录");
        // Two thirds of the screen width, e.g. 1080 px gives 720 px; touching outside does not
        // close it.
        mDialogs
                .setWidthAndHeight(DensityUtil.getScreenWidth(getActivity()) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.order_option_pay:

                // The button's tag holds the order bean. Its first item decides the type, so an
                // order with no items gets a toast instead, as it does when opened.
                final MyOrderList.ListBean item = (MyOrderList.ListBean) v.getTag();
                if (item.getItems().size() == 0) {
                    ToastUtil.showTextToast("该订单错误，无法支付");
                    break;
                }
                if (item.getItems().get(0).getWare().category_name.equals("诚意金")) {
                    type = 4;
                } else if (item.getItems().get(0).getWare().category_name.equals("新年愿望")) {
                    type = 5;
                } else if (item.getItems().get(0).getWare().category_name.equals("商业版会员")) {
                    type = 3;
                } else {
                    type = 1;
                }
                // pay_type 1 parses pay_params into the WeChat bean; any other value hands the raw
                // string to the Alipay helper on a new thread.
                if (item.pay_type == 1) { //微信

                    wxPayUtil = new WXPayUtil(getActivity(), type, item.items.get(0).ware.title);
                    wxPayUtil.isList = true;
                    // The business-membership category also marks the payment as a VIP purchase,
                    // besides setting type to 3.
                    if (item.getItems().get(0).getWare().category_name.equals("商业版会员")) {
                        wxPayUtil.setBuyVip(true);
                    }
                    wxPayUtil.pay(gson.fromJson(item.pay_params, CreateOrderWXResponse.DataBean.PayParamsBean.class), null, item);


                } else {
                    // 支付宝
                    new Thread() {
                        @Override
                        public void run() {
                            APayUtil aPayUtil = new APayUtil(getActivity(), type);
                            aPayUtil.isList = true;
                            if (item.getItems().get(0).getWare().category_name.equals("商业版会员")) {
                                aPayUtil.setBuyVip(true);
                            }
                            aPayUtil.pay(item.pay_params, null, item);
                        }
                    }.start();
                }

                break;

            case R.id.order_option_cancle:


                // The button's own label picks the action: "取消订单" means cancel, and any other text
                // means refund.
                TextView textView = (TextView) v;

                String text = textView.getText().toString();
                String tips;
                if ("取消订单".equals(text)) {
                    tips = "您确定要取消订单";
                } else {
                    tips = "您确定要申请退款";
                }
                dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(tips)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The label and the tagged order are read again when the user
                                // confirms, not captured when the dialog opens.
                                TextView textView = (TextView) v;

                                String text = textView.getText().toString();

                                final MyOrderList.ListBean data = (MyOrderList.ListBean) v.getTag();
                                String status;
                                // Cancel sends status 6 and refund sends 3 for the order's id.
                                if ("取消订单".equals(text)) {
                                    status = String.valueOf(6);
                                } else {
                                    status = String.valueOf(3);
                                }
                                AppContext.getApi().cancelOrder(data.id + "", status, new JsonCallback<BaseEntity>(BaseEntity.class) {
                                    @Override
                                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                                        if (baseEntity.getCode() == 1) {
                                            ToastUtil.showTextToast("取消成功");
                                            // On code 1 the list is reset to page 1 and refilled;
                                            // any other code gives no feedback.
                                            mPage = 1;
                                            mDatas.clear();
                                            onRefresh();
                                        }
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Uses the field that show() assigned above, which is set before
                                // this button can be pressed.
                                dialog.dismiss();
                            }
                        }).show();


                break;
            default:
                finishAnimationActivity();
        }
    }

    private AlertDialog dialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(sucPayReceiver);
    }

    /**
     * Any "sucpay" broadcast reloads the list from page 1, so paid orders show their new state.
     */
    class SucPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPage = 1;
            mDatas.clear();
            onRefresh();
        }
    }
}
