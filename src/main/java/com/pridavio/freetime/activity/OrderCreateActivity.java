/*
 * Builds and pays for a new order from an OrderEntity passed in the launching intent. initData
 * fills the view delegate, picks the pay helpers by order type and routes clicks to onClick.
 * onClick tracks the ticket quantity, the selected price option and the selected pay method.
 * Pressing pay sends CreateOrder with the contact fields, the total and an "id,count" items
 * string. It then hands the returned pay_params to APayUtil or WXPayUtil, chosen by the tag of the
 * checked pay box, and onActivityResult replaces the contact fields that later CreateOrder calls
 * send.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CreateOrderResponse;
import com.pridavio.freetime.entitys.CreateOrderWXResponse;
import com.pridavio.freetime.entitys.OrderEntity;
import com.pridavio.freetime.entitys.TicketsBean;
import com.pridavio.freetime.util.APayUtil;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.WXPayUtil;
import com.pridavio.freetime.view.OrderCreateUI;

import okhttp3.Call;
import okhttp3.Response;

public class OrderCreateActivity extends BaseBackActivity<OrderCreateUI> {

    /**
     * Quantity being ordered; onClick keeps it at 1 or above and, when it is raised, no higher
     * than the selected option's stock.
     */
    public int order_current_number = 1;
    /**
     * These contact fields are sent with CreateOrder; name and phone start from the saved user
     * info in initData, while address and city_id stay empty until a 10002 result fills them.
     */
    String contact_phone = "";
    String contact_name = "";
    String contact_address = "";
    String city_id = "";
    OrderEntity mOrderEntity;
    private APayUtil aPayUtil;
    WXPayUtil wxPayUtil;

    @Override
    protected void initData() {
        contact_name = SharePrefrenUtil.getInfo().name;
        contact_phone = SharePrefrenUtil.getInfo().phone;
        // The intent must carry an OrderEntity under "OrderEntity"; it is used immediately below
        // by getType and fillData.
        mOrderEntity = (OrderEntity) getIntent().getSerializableExtra("OrderEntity");
        mViewDelegate.setContactInfo(contact_phone, contact_name, "", mOrderEntity.getType());
        // fillData receives this activity as click listener, so price option views created there
        // route back into onClick.
        mViewDelegate.fillData(this, mOrderEntity, this);
        mViewDelegate.order_option_pay.setOnClickListener(this);
        mViewDelegate.listitem_pay_select_btn_wx.setOnClickListener(this);
        mViewDelegate.listitem_pay_select_btn_zfb.setOnClickListener(this);
        // type 3: membership purchase, quantity cannot be changed
        if (mOrderEntity.getType() == 3) {
            // Both pay helpers get mode 3 and the buy-vip flag, and hiding the quantity buttons
            // keeps order_current_number at its initial 1.
            aPayUtil = new APayUtil(this, 3);
            wxPayUtil = new WXPayUtil(this, 3, mOrderEntity.getTitle());
            wxPayUtil.setBuyVip(true);
            aPayUtil.setBuyVip(true);
            mViewDelegate.price_num_low.setVisibility(View.GONE);
            mViewDelegate.price_num_hight.setVisibility(View.GONE);
        }else {
            // Every other type uses mode 1 and leaves the quantity controls visible.
            aPayUtil = new APayUtil(this, 1);
            wxPayUtil = new WXPayUtil(this, 1, mOrderEntity.getTitle());
        }
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setLeftBackButton("", this);
        getBaseTitleBar().setCenterTitle("填写订单");

    }

    @Override
    protected Class<OrderCreateUI> getDelegateClass() {
        return OrderCreateUI.class;
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.btn_left_back:
                finishAnimationActivity();
                break;
            case R.id.price_num_low: {
                // Decrement, then clamp: from 2 the count becomes 1 and this button disables
                // itself; from 1 it briefly reaches 0 and is reset to 1. The increase button is
                // re-enabled either way, and the total is redrawn with the checked option's price.
                order_current_number--;
                if (order_current_number <= 1) {
                    order_current_number = 1;
                    v.setEnabled(false);
                } 
                mViewDelegate.price_num_hight.setEnabled(true);
                TicketsBean pb = (TicketsBean) mViewDelegate.order_current_check_price.getTag();
                mViewDelegate.changeOrderTotal(order_current_number, pb.price);
                break;
            }
            case R.id.price_num_hight: {
                TicketsBean pb = (TicketsBean) mViewDelegate.order_current_check_price.getTag();
                order_current_number++;
                // Clamp to stock: with stock 3 and count 3 the increment gives 4, which is set
                // back to 3, and the increase button disables itself.
                if (pb.stock < order_current_number) {
                    order_current_number = pb.stock;
                    v.setEnabled(false);
                }
                mViewDelegate.price_num_low.setEnabled(true);
                mViewDelegate.changeOrderTotal(order_current_number, pb.price);
                break;
            }

            case R.id.listitem_price_select_btn: {
                // Keeps a single price option checked: uncheck the previous box, remember the
                // tapped one, and recompute the total from its TicketsBean price and the current
                // count.
                mViewDelegate.order_current_check_price.setChecked(false);
                mViewDelegate.order_current_check_price = (CheckBox) v;
                mViewDelegate.order_current_check_price.setChecked(true);
                TicketsBean pb = (TicketsBean) v.getTag();

                mViewDelegate.changeOrderTotal(order_current_number, pb.price);
                break;
            }
            case R.id.listitem_pay_select_btn_wx:
            case R.id.listitem_pay_select_btn_zfb: {
                // Same single-choice swap for the pay method; the tag of the checked box later
                // picks the payment branch, "0" or "1".
                mViewDelegate.order_current_check_pay_type.setChecked(false);
                mViewDelegate.order_current_check_pay_type = (CheckBox) v;
                mViewDelegate.order_current_check_pay_type.setChecked(true);
                break;
            }
            case R.id.order_option_pay: {
                ((InputMethodManager) getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mViewDelegate.order_user_msg.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // The checked pay box's tag decides the branch below: "0" goes through APayUtil
                // and "1" through WXPayUtil.
                final String tag = mViewDelegate.order_current_check_pay_type.getTag().toString();

                UmengUtils.onEvent(mContext, "push_order");
                TicketsBean price_bean = (TicketsBean) mViewDelegate.order_current_check_price.getTag();
                // The items string is the option id and the count, e.g. id 12 with count 3 gives
                // "12,3".
                final String items = price_bean.id + "," + order_current_number; //规格id

                // This runs before the progress dialog, so a missing pay app only shows a toast
                // and leaves the screen as it was.
                if (tag != null && tag.equals("1") && !wxPayUtil.isAppInstalled()) {

                    ToastUtil.showTextToast("您的手机未安装微信！");
                    break;
                }

                Utils.showProcessDialog(this, "正在创建订单...");
                if (tag != null && tag.equals("0")) {
                    // The total sent is price times count, e.g. 50 × 3 = 150; the note typed in
                    // order_user_msg goes along with the contact fields.
                    AppContext.getApi().CreateOrder("0", String.valueOf(price_bean.price * order_current_number), mViewDelegate.order_user_msg.getText().toString(),
                            contact_address, contact_name, contact_phone, city_id,
                            items, new JsonCallback(CreateOrderResponse.class) {
                                @Override
                                public void onSuccess(Object o, Call call, Response response) {
                                    Utils.dismissProcessDialog();

                                    final CreateOrderResponse info = (CreateOrderResponse) o;

                                    // A null response or any code other than 1 is reported with
                                    // the out-of-stock toast.
                                    if (info != null && info.getCode() == 1) {

                                        final CreateOrderResponse.DataBean dataBean = info.data;

                                        // The pay call runs on a new thread, and the activity
                                        // finishes once it returns.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                aPayUtil.pay(dataBean.pay_params, info.data, null);
                                                finishAnimationActivity();
                                            }
                                        }.start();
                                    } else {
                                        ToastUtil.showTextToast("糟糕，库存不够了...");
                                    }

                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // On error the base callback handles the failure first, then
                                    // the progress dialog is closed; no toast is added here.
                                    super.onError(call, response, e);
                                    Utils.dismissProcessDialog();
                                }
                            });

                } else if (tag != null && tag.equals("1")) {

                    // Same request, sent with pay mode "1" and parsed as a CreateOrderWXResponse.
                    AppContext.getApi().CreateOrder("1", String.valueOf(price_bean.price * order_current_number), mViewDelegate.order_user_msg.getText().toString(),
                            contact_address, contact_name, contact_phone, city_id,
                            items, new JsonCallback(CreateOrderWXResponse.class) {
                                @Override
                                public void onSuccess(Object o, Call call, Response response) {
                                    Utils.dismissProcessDialog();

                                    final CreateOrderWXResponse info = (CreateOrderWXResponse) o;
                                    if (info != null && info.getCode() == 1) {

                                        final CreateOrderWXResponse.DataBean dataBean = info.data;

                                        // Here pay is called directly inside the callback, and the
                                        // activity finishes right after it returns.
                                        OrderCreateActivity.this.wxPayUtil.pay(dataBean.pay_params, dataBean, null);
                                        finishAnimationActivity();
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
                break;
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 10002 OK result replaces all four contact fields and redraws the contact row; data is
        // read without a null check, so such a result must carry an intent.
        if ((requestCode == 10002) && (resultCode == Activity.RESULT_OK)) {
            contact_name = data.getStringExtra("name");
            contact_phone = data.getStringExtra("phone");
            contact_address = data.getStringExtra("address");
            city_id = data.getStringExtra("city_id");
            mViewDelegate.setContactInfo(contact_phone, contact_name, contact_address, mOrderEntity.getType());
        }
    }
}
