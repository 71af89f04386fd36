/*
 * Shows one existing order, passed as the "item" extra, and lets the user pay it again, cancel it
 * or request a refund, and edit the invoice text. initData fills the delegate and reveals the
 * invoice row or the consumption code row depending on the first item's category. For payment,
 * onClick sends updateOrder with the stored contact fields and invoice text, then pays through
 * APayUtil or WXPayUtil according to the order's pay_type. For cancel or refund it sends
 * cancelOrder with a status taken from the cancel button's label, and onActivityResult feeds
 * contact and invoice edits back into the fields that later requests send.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CreateOrderResponse;
import com.pridavio.freetime.entitys.CreateOrderWXResponse;
import com.pridavio.freetime.entitys.MyOrderList;
import com.pridavio.freetime.util.APayUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.WXPayUtil;
import com.pridavio.freetime.view.OrderDetailUI;
import com.pridavio.freetime.widget.HtmlTagHandler;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailActivity extends BaseBackActivity<OrderDetailUI> {

    Gson gson = new Gson();

    /**
     * Contact values sent by updateOrder; initData copies them from the order, and a 10002 result
     * replaces them.
     */
    String contact_phone = "";
    String contact_name = "";
    String contact_address = "";
    String city_id = "";
    private MyOrderList.ListBean datas;
    private AlertDialog dialog;
    private WXPayUtil wxPayUtil;
    //订单状态名称
    public static HashMap<Integer, String> state_types = new HashMap<>();

    static {
        // Keys are order status codes; cancelOrder below sends 6 and 3, which match the cancelled
        // and refund-pending names.
        state_types.put(0, "待支付");
        state_types.put(1, "待消费");
        state_types.put(2, "已完成");
        state_types.put(3, "退款中");
        state_types.put(4, "已退款");
        state_types.put(5, "已过期");
        state_types.put(6, "已取消");
        state_types.put(7, "支付失败");
    }

    FrameLayout ll_activity;
    RelativeLayout ll_invoice;
    TextView tv_status, tv_code, tv_invoices;

    @Override
    protected void initData() {
        // The order must be in the intent as "item"; its item list is indexed at 0 below, so it
        // must hold at least one entry.
        datas = (MyOrderList.ListBean) getIntent().getSerializableExtra("item");
        mViewDelegate.fillData(this, datas);
        // The filled layout may not contain sub_view, hence the null check before attaching the
        // listener.
        if (mViewDelegate.sub_view != null) {
            mViewDelegate.sub_view.setOnClickListener(this);
        }
        contact_name = datas.getUser_name();
        contact_phone = datas.getUser_phone();
        contact_address = datas.getUser_address();
        ll_invoice = mViewDelegate.get(R.id.ll_invoice);
        ll_activity = mViewDelegate.get(R.id.ll_activity);
        tv_status = mViewDelegate.get(R.id.tv_status);
        tv_code = mViewDelegate.get(R.id.tv_code);
        tv_invoices = mViewDelegate.get(R.id.tv_invoices);
        ll_invoice.setOnClickListener(this);
        // The invoice row is shown only for the business membership category, and only when
        // user_msg already holds text, which then seeds tv_invoices.
        if (datas.getItems().get(0).getWare().category_name.equals("商业版会员")) {
            if(!TextUtils.isEmpty(datas.user_msg)){
                ll_invoice.setVisibility(View.VISIBLE );
                tv_invoices.setText(datas.user_msg);
            }
        }

        if (datas.getItems().get(0).getWare().category_name.equals("小日子商业APP课程")) {//过滤出是课程类型的
            // Course orders that have a consumption code show the code row; status 1 also gets a
            // red status label named from state_types.
            if (!TextUtils.isEmpty(datas.captcha)) {
                ll_activity.setVisibility(View.VISIBLE);
                if(datas.status == 1)
                {
                    tv_status.setTextColor(Color.parseColor("#D0021B"));
                    tv_status.setText(state_types.get(datas.status));
                }
                // myfont is not a standard tag, so Html.fromHtml passes it, with its size
                // attribute, to the HtmlTagHandler built for that tag name.
                String text = "消费码：<myfont size=\"42px\">" + datas.captcha + "</myfont>";
                Spanned spanned = Html.fromHtml(text, null, new HtmlTagHandler("myfont"));
                tv_code.setText(spanned);
            }
        }
    }

    @Override
    protected void bindEventListener() {
        mViewDelegate.order_consignee.setOnClickListener(this);//联系人信息
        mViewDelegate.order_option_cancle.setOnClickListener(this);
        mViewDelegate.order_option_pay.setOnClickListener(this);
        getBaseTitleBar().setCenterTitle("订单详情");// 标题
        getBaseTitleBar().setLeftBackButton("", this);
    }

    @Override
    protected Class<OrderDetailUI> getDelegateClass() {
        return OrderDetailUI.class;
    }

    @Override
    public void onClick(final View v) {
        String message;
        switch (v.getId()) {
            case R.id.btn_left_back:
                finishAnimationActivity();
                break;

            case R.id.ll_invoice:
                //跳转到开发票界面
                Intent intents = new Intent(mContext, InvoiceInfoActivity.class);
                // The current invoice text goes to the invoice screen, whose reply comes back as
                // request 205.
                intents.putExtra("invoice",tv_invoices.getText().toString());
                startAnimationActivityForResult(intents, 205);
                break;
            case R.id.order_option_pay://重新支付
                // For pay_type 1 the pay app must be installed, checked before any dialog or
                // request; the helper built here is the one the non-zero branch below pays with.
                if (datas.pay_type ==1 ) {
                    wxPayUtil = new WXPayUtil(this, 0, datas.getItems().get(0).ware.title);
                    if (!wxPayUtil.isAppInstalled()) {
                        ToastUtil.showTextToast("您的手机未安装微信！");
                        break;
                    }
                }
                // updateOrder resends the contacts and invoice text, and its reply carries fresh
                // pay_params for the chosen helper.
                Utils.showProcessDialog(this, "正在更新订单...");
                if (datas.pay_type == 0) {
                    AppContext.getApi().updateOrder("" + datas.id, contact_name, contact_phone,
                            contact_address,  tv_invoices.getText().toString(),new JsonCallback(CreateOrderResponse.class) {
                        @Override
                        public void onSuccess(final Object o, Call call, Response response) {
                            Utils.dismissProcessDialog();

                            final CreateOrderResponse info = (CreateOrderResponse) o;
                            // Only code 1 goes on to payment; for other codes the callback just
                            // closes the dialog. This screen stays open after paying.
                            if (info.getCode() == 1) {
                                final CreateOrderResponse.DataBean dataBean = info.data;
                                // Payment runs on a new thread, using a helper built in mode 0.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        APayUtil aPayUtil = new APayUtil(OrderDetailActivity.this, 0);
                                        aPayUtil.pay(dataBean.pay_params, info.data, null);
                                    }
                                }.start();
                            }
                        }
                    });

                } else {
                    // Every pay_type other than 0 takes this path, parsing the reply as a
                    // CreateOrderWXResponse.
                    AppContext.getApi().updateOrder("" + datas.id, contact_name, contact_phone,
                            contact_address,  tv_invoices.getText().toString(),new JsonCallback(CreateOrderWXResponse.class) {
                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            Utils.dismissProcessDialog();

                            final CreateOrderWXResponse info = (CreateOrderWXResponse) o;
                            if (info.getCode() == 1) {
                                final CreateOrderWXResponse.DataBean dataBean = info.data;

                                wxPayUtil.pay(dataBean.pay_params, dataBean, null);
                            }

                        }
                    });
                }
                break;

            case R.id.order_option_cancle://取消订单
                // The button's label picks both the dialog text and the status sent: the cancel
                // label sends 6, and any other label sends 3, a refund request.
                final String text = ((TextView) v).getText().toString();
                if ("取消订单".equals(text)) {
                    message = "您确定要取消订单";
                } else {
                    message = "您确定要申请退款";
                }
                dialog = new AlertDialog.Builder(mContext)
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String status;
                                if ("取消订单".equals(text))
                                    status = String.valueOf(6);
                                else {
                                    status = String.valueOf(3);
                                }
                                AppContext.getApi().cancelOrder("" + datas.id, status, new JsonCallback(BaseEntity.class) {
                                    @Override
                                    public void onSuccess(Object o, Call call, Response response) {
                                        BaseEntity be = (BaseEntity) o;
                                        if (be.getCode() == 1) {
                                            ToastUtil.showTextToast("取消订单".equals(text) ? "取消成功" : "申请退款成功");
                                            // On success the local copy takes the status sent (6 or
                                            // 3) and the view is redrawn from it.
                                            datas.setStatus(Integer.parseInt(status));
                                            mViewDelegate.fillData(OrderDetailActivity.this, datas);
                                        }
                                    }
                                });
                            }
                        }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        dialog.dismiss();
                                    }
                                }).show();

                break;
        }
    }

    /**
     * Holds the last invoice text returned by the invoice screen.
     */
    private String message;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 10002 result updates all contact fields and the consignee line, but only the name and
        // phone are copied into datas.
        if ((requestCode == 10002) && (resultCode == Activity.RESULT_OK)) {
            contact_name = data.getStringExtra("name");
            contact_phone = data.getStringExtra("phone");
            contact_address = data.getStringExtra("address");
            city_id = data.getStringExtra("city_id");
            mViewDelegate.order_consignee_info.setText(contact_name + "  " + contact_phone);
            datas.setUser_name(contact_name);
            datas.setUser_phone(contact_phone);
        }else if (resultCode == Activity.RESULT_OK && requestCode == 205&& data != null){
            message = data.getStringExtra("message");
            tv_invoices.setText( data.getStringExtra("message"));
        }
    }
}
