/*
 * Shows an order confirmation screen for a ticket, event signup or one-year membership, then
 * creates the order on the server and hands it to Alipay or WeChat payment. onCreate reads the
 * item and mode from the launching Intent and fills the price, title and date views; for modes 4
 * and 5 it also builds the two payment helpers. Taps arrive in onClick, which switches the
 * selected channel, opens invoice entry or starts payment. Payment first calls checkLogin, which
 * verifies the device session and only then calls pay(). pay() picks one of two order endpoints
 * and passes the server's pay parameters to the chosen helper.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CreateOrderResponse;
import com.pridavio.freetime.entitys.CreateOrderWXResponse;
import com.pridavio.freetime.entitys.LaunchNum;
import com.pridavio.freetime.entitys.TicketsBean;
import com.pridavio.freetime.util.APayUtil;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.WXPayUtil;
import com.pridavio.freetime.view.PayUI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class PayActivity extends BaseBackActivity<PayUI> {

    /**
     * Check-mark images for the two payment rows; onClick swaps their selected and normal icons so
     * exactly one appears chosen.
     */
    ImageView ivWechat, ivAlipay;
    TextView tvMsg, tvName, tvTime, tvPrice, tvTimes,  tv_invoices,tv_title;
    ImageView iv_pic;
    /**
     * Selected channel: 0 is WeChat (the default, matching no tap yet), 1 is Alipay. pay() maps it
     * to the server channel code ("1" for WeChat, "0" for Alipay).
     */
    int PayType = 0;
    TextView tv_totalprice;

    @Override
    protected Class<PayUI> getDelegateClass() {
        return PayUI.class;
    }

    String phone = "";
    /**
     * Item being bought, read from the "info" extra; its price and origin_price fields feed both
     * the displayed amount and the amount sent in pay().
     */
    TicketsBean ticketsBean;
    /**
     * Order mode from the "isOpen" extra, defaulting to 0: 4 is an event signup and 5 a membership
     * purchase in onCreate; pay() also maps 1 and 3 to order types.
     */
    int isOpenCard;
    String id;
    /**
     * Invoice text sent with CreateNewOrder; starts from the "message" extra and is replaced when
     * InvoiceInfoActivity returns a result.
     */
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivWechat = mViewDelegate.get(R.id.iv_wechat);
        ivAlipay = mViewDelegate.get(R.id.iv_alipay);
        tvMsg = mViewDelegate.get(R.id.tv_msg);
        tvName = mViewDelegate.get(R.id.tv_typename);
        tvTime = (TextView) mViewDelegate.get(R.id.tv_time);
        tvTimes = (TextView) mViewDelegate.get(R.id.tv_times);
        tvPrice = (TextView) mViewDelegate.get(R.id.tv_price);
        iv_pic = mViewDelegate.get(R.id.iv_pic);
        tv_title = (TextView) mViewDelegate.get(R.id.tv_title);
        tv_totalprice = (TextView) mViewDelegate.get(R.id.tv_totalprice);
        tv_invoices = (TextView) mViewDelegate.get(R.id.tv_invoices);


        ticketsBean = (TicketsBean) getIntent().getSerializableExtra("info");
        phone = getIntent().getStringExtra("phone");
        wechat = getIntent().getStringExtra("wechat");
        // VIP users see the discounted price, everyone else the original price; pay() applies the
        // same rule so the charged amount matches what is shown.
        if (SharePrefrenUtil.getInfo().getVip_info().isIs_vip()) {
            tvPrice.setText("¥" + ticketsBean.getPrice());//精选价格
            tv_totalprice.setText("¥" + ticketsBean.getPrice());
        } else {
            tvPrice.setText("¥" + ticketsBean.getOrigin_price());
            tv_totalprice.setText("¥" + ticketsBean.getOrigin_price());
        }
        tvName.setText(ticketsBean.getName());
        isOpenCard = getIntent().getIntExtra("isOpen", 0);
        // A phone number from the Intent wins; otherwise the stored profile phone is used, and if
        // that is also empty the bind-phone dialog blocks the screen.
        if (TextUtils.isEmpty(phone)){
            phone = SharePrefrenUtil.getInfo().getPhone();
            if (TextUtils.isEmpty(phone)){
                showdialog();
            }
        }
        // Only modes 4 and 5 get custom views and payment helpers here; any other mode keeps the
        // layout defaults.
        switch (isOpenCard) {
            case 4://活动报名发活动
                mViewDelegate.loadImage(this, iv_pic, getIntent().getStringExtra("image"));
                tv_title.setText(getIntent().getStringExtra("title"));
                getBaseTitleBar().setCenterTitle("确认订单");
                tvTimes.setText(getIntent().getStringExtra("time"));
                tvMsg.setText("*惹您改变想法，您可在1个月后的任意工作日内提出退款申请。");
                // The helpers are built with mode code 4 for event signups and 3 for memberships,
                // not with isOpenCard itself.
                aPayUtil = new APayUtil(this, 4);
                wxPayUtil = new WXPayUtil(this, 4, ticketsBean.getName());
                break;
            case 5://精选会员
                tv_title.setText("精选Pro会员1年");
                getBaseTitleBar().setCenterTitle(getIntent().getStringExtra("title"));
                ((PayUI) (mViewDelegate)).get(R.id.ll_invoice).setVisibility(View.VISIBLE);
                // Computes the membership expiry shown in tvTimes, starting from the Date captured
                // when the activity was constructed.
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, 1);
                calendar.add(Calendar.MONTH, 1);
                aPayUtil = new APayUtil(this, 3);
                wxPayUtil = new WXPayUtil(this, 3, ticketsBean.getName());
                wxPayUtil.setBuyVip(true);
                aPayUtil.setBuyVip(true);
                tvMsg.setText("精选Pro会员开通后，将不获得为开通本服务而付款费用的退还。");
                try {
                    // Calendar months count from zero, so after adding one month the printed month
                    // number equals today's human month. For example, for the 15th of March: the
                    // year becomes the next year, index 2 becomes 3, and the text "YYYY-3-15"
                    // parses back to the 15th of March one year later. It is then reformatted in
                    // the Chinese date pattern.
                    tvTimes.setText(format.format(format1.parse(calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Read after the switch but before any click, so pay() always sees the launch values.
        id = getIntent().getStringExtra("id");
        message =  getIntent().getStringExtra("message");
    }

    /**
     * These initializers run when the object is constructed, before onCreate, so onCreate can use
     * wechat, the formats and calendar even though they are declared below it.
     */
    String wechat = "";
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date();
    Calendar calendar = Calendar.getInstance();

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimationActivity();
            }
        });

        // Routes the four clickable views to this activity's onClick.
        mViewDelegate.setOnClickListener(this, R.id.rl_wechat, R.id.rl_alipay, R.id.btn_pay, R.id.ll_invoice);
    }

    /**
     * Shown when no phone number is known. Cancel closes the whole screen. Bind opens
     * BindPhoneActivity with type 3 and leaves this dialog open, and touching outside the dialog
     * does not dismiss it.
     */
    private void showdialog() {

        mDialog = new CommonDialog(mContext, R.layout.pop_evaluate) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        finishAnimationActivity();
                    }
                });
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PayActivity.this, BindPhoneActivity.class);
                        intent.putExtra("type", 3);
                        startAnimationActivity(intent);
                    }
                });

            }
        };
        ((TextView) mDialog.mRootView.findViewById(R.id.text1)).setText("你未绑定手机号，\n为避免下单后无法联系你，请先绑定手机号");

        Button btn = (Button) mDialog.mRootView.findViewById(R.id.feedback);
        Button btn1 = (Button) mDialog.mRootView.findViewById(R.id.evaluate);
        btn.setText("取消");
        btn1.setText("绑定");

        // The width is two thirds of the screen, for example 720 px on a 1080 px wide screen; the
        // height wraps the content.
        mDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_invoice:
                intent = new Intent(mContext, InvoiceInfoActivity.class);
                intent.putExtra("invoice", tv_invoices.getText().toString());
                // Request code 205 is what onActivityResult matches to accept the invoice text;
                // the current invoice text is passed in so the editor can prefill it.
                startAnimationActivityForResult(intent, 205);
                break;
            case R.id.rl_wechat:
                PayType = 0;
                ivWechat.setImageResource(R.mipmap.btn_selected);
                ivAlipay.setImageResource(R.mipmap.btn_normal);
                break;
            case R.id.rl_alipay:
                PayType = 1;
                ivWechat.setImageResource(R.mipmap.btn_normal);
                ivAlipay.setImageResource(R.mipmap.btn_selected);
                break;
            case R.id.btn_pay:
                // WeChat payment needs the WeChat app, so payment stops here with a toast instead
                // of creating an order that could not be paid.
                if (PayType == 0 && !wxPayUtil.isAppInstalled()) {
                    ToastUtil.showTextToast("您的手机未安装微信！");
                    return;
                }
                // Payment always goes through the session check first; pay() is reached only from
                // its success path.
                checkLogin();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 205:
                    if (data != null) {
                        // Updates both the field used in the order request and the visible label,
                        // so the next CreateNewOrder call carries the new invoice text.
                        message = data.getStringExtra("message");
                        tv_invoices.setText(data.getStringExtra("message"));
                    }
            }
        }
    }


    /**
     * Asks the server whether this device's login is still valid. If the code is 1 and the data
     * flag is false, the stored login flag and user info are cleared and a re-login dialog is
     * shown. If the flag is true, pay() runs. Any other code, or an error, leaves the screen
     * unchanged with no feedback beyond the base callback.
     */
    public void checkLogin() {
        AppContext.getApi().deviceCheck(new JsonCallback(LaunchNum.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                LaunchNum result = (LaunchNum) o;
                if (result.getCode() == 1) {
                    if (!result.isData()) {
                        SharePrefrenUtil.setIsLogin(false);
                        SharePrefrenUtil.setUserinfo("");
                        showdialogs();
                    } else {
                        pay();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private CommonDialog mDialog;
    CommonDialog mDialogs;

    /**
     * Re-login prompt after the account signed in elsewhere: cancel closes the screen, login
     * dismisses the dialog and opens NewLoginActivity.
     */
    private void showdialogs() {

        mDialogs = new CommonDialog(this, R.layout.pop_evaluate) {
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
                        startAnimationActivity(new Intent(PayActivity.this, NewLoginActivity.class));
                    }
                });
            }
        };
        ((TextView) mDialogs.mRootView.findViewById(R.id.text1)).setText("您的账号已在另外一个设备登录，需要重新登录");

        Button btn = (Button) mDialogs.mRootView.findViewById(R.id.feedback);
        Button btn1 = (Button) mDialogs.mRootView.findViewById(R.id.evaluate);
        btn.setText("取消");
        btn1.setText("登录");

        mDialogs.setWidthAndHeight(DensityUtil.getScreenWidth(this) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false)
                .showDialog();
    }

    /**
     * Creates the order and starts payment. Modes 0 and 5 use CreateNewOrder, which also sends
     * wechat, id and the invoice message; every other mode uses CreateOrder with an order type.
     * Within each path, PayType selects the response class and the payment helper. A progress
     * dialog is shown before the request, and both the success and error callbacks dismiss it.
     */
    private void pay() {
        TicketsBean priceBean = ticketsBean;
        String order_type = "";
        // Only modes 4, 1 and 3 get a type; any other value leaves order_type empty.
        switch (isOpenCard) {
            case 4:
                order_type = "handpicked_event";
                break;
            case 1:
                order_type = "wish";
                break;
            case 3:
                order_type = "invest";
                break;
        }
        // Same VIP or original price rule as the displayed total. String.valueOf on the float
        // gives text such as "99.0" for a price of 99.
        float price;
        if (SharePrefrenUtil.getInfo().getVip_info().isIs_vip()) {
            price = priceBean.price;
        } else {
            price = priceBean.origin_price;
        }
        if (isOpenCard == 0 || isOpenCard == 5) {
            // The item list holds the item id with quantity 1, for example "12,1" for id 12.
            String items = priceBean.id + ",1";
            Utils.showProcessDialog(this, "正在创建订单...");
            if (PayType == 1) {
                // Channel "0" means Alipay on the server side; empty wechat, phone or message
                // values are sent as "" rather than null.
                AppContext.getApi().CreateNewOrder("0", String.valueOf(price * 1.0f),
                        TextUtil.isEmpty(wechat) ? "" : wechat, TextUtil.isEmpty(phone) ? "" : phone, items, id,
                        TextUtil.isEmpty(message) ? "" : message, new JsonCallback<CreateOrderResponse>
                                (
                                        CreateOrderResponse.class) {
                            @Override
                            public void onSuccess(final CreateOrderResponse info, Call call, Response response) {
                                Utils.dismissProcessDialog();
                                if (info != null && info.getCode() == 1) {
                                    final CreateOrderResponse.DataBean dataBean = info.data;
                                    // The Alipay helper is called on a new thread so the payment
                                    // call does not run on the thread that delivered this
                                    // callback.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            aPayUtil.setBuyVip(true);
                                            aPayUtil.pay(dataBean.pay_params, info.data, null);
                                        }
                                    }.start();
                                } else {
                                    // Any non-success code, or a null response, is reported to the
                                    // user as out of stock.
                                    ToastUtil.showTextToast("糟糕，库存不够了...");
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Utils.dismissProcessDialog();
                            }
                        });
            } else if (PayType == 0) {
                AppContext.getApi().CreateNewOrder("1", String.valueOf(price * 1.0f),
                        TextUtil.isEmpty(wechat) ? "" : wechat, TextUtil.isEmpty(phone) ? "" : phone, items, id,
                        TextUtil.isEmpty(message) ? "" : message, new JsonCallback<CreateOrderWXResponse>
                                (
                                        CreateOrderWXResponse.class) {
                            @Override
                            public void onSuccess(final CreateOrderWXResponse info, Call call, Response response) {
                                Utils.dismissProcessDialog();
                                if (info != null && info.getCode() == 1) {
                                    final CreateOrderWXResponse.DataBean dataBean = info.data;
                                    // Marks the WeChat payment as a membership purchase before
                                    // paying; unlike Alipay, this call runs directly in the
                                    // callback.
                                    wxPayUtil.setBuyVip(true);
                                    wxPayUtil.pay(dataBean.pay_params, dataBean, null);
                                } else {
                                    ToastUtil.showTextToast("糟糕，库存不够了...");
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Utils.dismissProcessDialog();
                            }
                        });
            }
        } else {
            Utils.showProcessDialog(this, "正在创建订单...");
            if (PayType == 1) {
                // CreateOrder builds its item list from the Intent "id" extra, not from the
                // ticket's own id as CreateNewOrder does.
                AppContext.getApi().CreateOrder(order_type, "0", String.valueOf(price * 1.0f),
                        TextUtil.isEmpty(phone) ? "" : phone, id + ",1", new JsonCallback<CreateOrderResponse>
                                (
                                        CreateOrderResponse.class) {
                            @Override
                            public void onSuccess(final CreateOrderResponse info, Call call, Response response) {
                                Utils.dismissProcessDialog();
                                if (info != null && info.getCode() == 1) {
                                    final CreateOrderResponse.DataBean dataBean = info.data;
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            aPayUtil.pay(dataBean.pay_params, info.data, null);
                                        }
                                    }.start();
                                } else {
                                    ToastUtil.showTextToast("糟糕，库存不够了...");
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Utils.dismissProcessDialog();
                            }
                        });
            } else {
                AppContext.getApi().CreateOrder(order_type, "1", String.valueOf(price * 1.0f),
                        TextUtil.isEmpty(phone) ? "" : phone, id + ",1", new JsonCallback<CreateOrderWXResponse>
                                (
                                        CreateOrderWXResponse.class) {
                            @Override
                            public void onSuccess(final CreateOrderWXResponse info, Call call, Response response) {
                                Utils.dismissProcessDialog();
                                if (info != null && info.getCode() == 1) {
                                    final CreateOrderWXResponse.DataBean dataBean = info.data;
                                    wxPayUtil.pay(dataBean.pay_params, dataBean, null);
                                } else {
                                    ToastUtil.showTextToast("糟糕，库存不够了...");
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Utils.dismissProcessDialog();
                            }
                        });
            }
        }
    }

    /**
     * Assigned in onCreate only for modes 4 and 5; pay() and the WeChat install check in onClick
     * read them.
     */
    private WXPayUtil wxPayUtil;
    private APayUtil aPayUtil;
}
