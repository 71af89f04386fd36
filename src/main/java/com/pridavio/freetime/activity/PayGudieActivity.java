/*
 * Shows a confirmation screen for a ticket order built from intent extras and lets the user pay
 * through one of two pay utilities. onCreate reads the extras into fields, fills the views and
 * wires two checkboxes that set PayType. Tapping option_next then calls CreateOrder with the
 * amount, name, phone, a "ticketid,num" item string and curTime. When PayType is 1, the
 * CreateOrderResponse data goes to aPayUtil.pay on a new thread; otherwise the
 * CreateOrderWXResponse data goes to wxPayUtil.pay. After pay is called the screen closes, and a
 * failed response code shows a toast instead.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.DensityUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CreateOrderResponse;
import com.pridavio.freetime.entitys.CreateOrderWXResponse;
import com.pridavio.freetime.util.APayUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.WXPayUtil;
import com.pridavio.freetime.view.PayGudieUI;

import okhttp3.Call;
import okhttp3.Response;

public class PayGudieActivity extends BaseBackActivity<PayGudieUI> {
    TextView tvDate;
    TextView tvTime;
    TextView tvNum;
    private String date, time, num;
    TextView tvName;
    TextView tvPhone;
    TextView tvMoney;
    CheckBox ckAilpay;
    CheckBox ckWechat;
    private ImageView ivpic;
    private String name, phone;
    /**
     * The payment branch taken by onClick: 1 after ckAilpay is checked, 0 after ckWechat is
     * checked. It starts at 0, so if neither box is ever checked onClick takes the wxPayUtil
     * branch.
     */
    int PayType;
    private double money;
    private int ticketid;
    private APayUtil aPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * The raw "selecttime" extra, sent only to CreateOrder; date and time are only shown on
     * screen.
     */
    private String curTime;
    private TextView tvTitle;
    TextView tvtag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvDate = mViewDelegate.get(R.id.select_date);
        tvTime = mViewDelegate.get(R.id.select_time);
        tvNum = mViewDelegate.get(R.id.select_num);

        tvName = mViewDelegate.get(R.id.tv_name);
        tvPhone = mViewDelegate.get(R.id.tv_phone);
        tvMoney = mViewDelegate.get(R.id.tv_money);

        ckAilpay = mViewDelegate.get(R.id.listitem_pay_select_btn_zfb);
        ckWechat = mViewDelegate.get(R.id.listitem_pay_select_btn_wx);
        ivpic = mViewDelegate.get(R.id.iv_pic);

        tvTitle = mViewDelegate.get(R.id.title);
        tvtag = mViewDelegate.get(R.id.tv_tag);


        date = getIntent().getStringExtra("date");
        time = getIntent().getStringExtra("time");
        curTime = getIntent().getStringExtra("selecttime");

        num = getIntent().getStringExtra("num");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        // Missing extras fall back to 0, so the amount shown and sent becomes "0.0" and the ticket
        // id becomes 0.
        money = getIntent().getDoubleExtra("money", 0);
        ticketid = getIntent().getIntExtra("ticketid", 0);
        String tag = getIntent().getStringExtra("tag");
        String img = getIntent().getStringExtra("img");
        String title = getIntent().getStringExtra("title");
        tvtag.setText(tag);
        tvTitle.setText(title);
        // Sizes the header and its image to screen width × 0.625, a 16:10 box; on a 1080 px wide
        // screen both get a height of 675 px.
        mViewDelegate.get(R.id.rl).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth((Activity) mContext) * 0.625)));
        ivpic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth((Activity) mContext) * 0.625)));
        mViewDelegate.loadImage(this, ivpic, img);
        tvDate.setText(date);
        tvTime.setText(time);
        tvNum.setText(num);
        // Concatenating the double prints text such as 59.0 or 59.5, the same text CreateOrder
        // later receives.
        tvMoney.setText("" + money);
        tvPhone.setText(phone);
        tvName.setText(name);

        aPayUtil = new APayUtil(PayGudieActivity.this, 1);
        wxPayUtil = new WXPayUtil(PayGudieActivity.this, 1, title);

        // Together the two listeners keep at most one box checked. Checking one box unchecks the
        // other and makes itself unclickable, so it cannot be tapped off; it becomes clickable
        // again only when the other box is checked and unchecks it. For example, tapping ckWechat
        // runs ckAilpay.setChecked(false), whose listener re-enables ckAilpay, and then sets
        // PayType to 0.
        ckWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ckAilpay.setChecked(false);
                    PayType = 0;
                    ckWechat.setClickable(false);
                } else {
                    ckWechat.setClickable(true);
                }
            }
        });
        ckAilpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ckAilpay.setClickable(false);
                    ckWechat.setChecked(false);
                    PayType = 1;
                } else {
                    ckAilpay.setClickable(true);
                }
            }
        });


    }

    @Override
    protected void initData() {


    }


    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("确定支付");
        mViewDelegate.setOnClickListener(this, R.id.option_next);
    }

    @Override
    protected Class<PayGudieUI> getDelegateClass() {
        return PayGudieUI.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_next:
                // One item entry made of the ticket id and the count joined by a comma; ticketid
                // 12 and num "3" give "12,3".
                final String items = ticketid + "," + num;
                // The progress dialog is dismissed in every onSuccess and onError of both
                // requests, before the response code is checked.
                Utils.showProcessDialog(PayGudieActivity.this, "正在创建订单...");
                if (PayType == 1) {

                    // Request with type "0"; its callback parses the reply as CreateOrderResponse.
                    AppContext.getApi().CreateOrder("0", "" + money, name, phone, items, curTime, new JsonCallback<CreateOrderResponse>(CreateOrderResponse.class) {
                        @Override
                        public void onSuccess(CreateOrderResponse info, Call call, Response response) {
                            Utils.dismissProcessDialog();
                            if (info != null && info.getCode() == 1) {
                                final CreateOrderResponse.DataBean dataBean = info.data;
                                // aPayUtil.pay runs on a new thread, and finishAnimationActivity
                                // is called on that same thread once pay returns.
                                new Thread() {
                                    public void run() {
                                        aPayUtil.pay(dataBean.pay_params, info.data, null);
                                        finishAnimationActivity();
                                    }
                                }.start();

                            } else {
                                // This branch also covers a null parsed response.
                                ToastUtil.showTextToast("下单失败或糟糕，库存不够了...");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Utils.dismissProcessDialog();
                        }
                    });
                } else {
                    // Request with type "1"; the reply is parsed as CreateOrderWXResponse, pay is
                    // called directly in the callback, and then the screen closes.
                    AppContext.getApi().CreateOrder("1", "" + money, name, phone, items, curTime, new JsonCallback<CreateOrderWXResponse>(CreateOrderWXResponse.class) {
                        @Override
                        public void onSuccess(CreateOrderWXResponse info, Call call, Response response) {
                            Utils.dismissProcessDialog();
                            if (info != null && info.getCode() == 1) {
                                final CreateOrderWXResponse.DataBean dataBean = info.data;
                                wxPayUtil.pay(dataBean.pay_params, dataBean, null);
                                finishAnimationActivity();
                            } else {
                                ToastUtil.showTextToast("下单失败或糟糕，库存不够了...");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Utils.dismissProcessDialog();
                        }
                    });
                }

                break;
            // Any other view that routes its click here, such as the title bar back button given
            // this listener, closes the screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

}
