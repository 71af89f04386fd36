/*
 * Runs an Alipay payment and its follow-up. pay blocks on PayTask.payV2, reads resultStatus, then
 * posts a Runnable to the UI thread that toasts and, on success, calls paySuccess. paySuccess is
 * static and package-visible so other payment paths can reuse it; it updates the stored VIP flag,
 * broadcasts "sucpay" and may open the completion page. setBuyVip and isList are read only when
 * the posted Runnable runs, so set them before calling pay.
 */
package com.pridavio.freetime.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.pridavio.freetime.activity.OrderCreatSuccActivity;
import com.pridavio.freetime.entitys.CreateOrderResponse;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.entitys.MyOrderList;

import java.util.Map;

/**
 * 支付宝支付。pay 要在子线程里调用：PayTask.payV2 会一直等到支付结束，结果再切回主线程处理。
 */
public class APayUtil {

    /** 支付宝的 resultStatus：9000 支付成功，6001 用户取消 */
    private static final String PAY_SUCCESS = "9000";
    private static final String PAY_CANCEL = "6001";

    private Activity activity;
    /** 订单类型，原样传给支付完成页 */
    private int type;
    /** 购买的是会员 */
    private boolean buyVip;
    /** 从订单列表发起的支付：成功后只通知列表刷新，不打开支付完成页 */
    public boolean isList;

    public APayUtil(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setBuyVip(boolean buyVip) {
        this.buyVip = buyVip;
    }

    /**
     * payParams 是服务器签好的支付宝订单串
     */
    public void pay(String payParams, CreateOrderResponse.DataBean data, MyOrderList.ListBean item) {
        PayTask payTask = new PayTask(activity);
        Map<String, String> result = payTask.payV2(payParams, true);
        // Any status other than the two constants, including a missing one, falls to the failure
        // toast.
        final String resultStatus = result.get("resultStatus");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PAY_SUCCESS.equals(resultStatus)) {
                    ToastUtil.showTextToast("支付成功");
                    // Title is passed as null here; the price comes from the created order and is
                    // null when data is null.
                    paySuccess(activity, type, null, data != null ? data.price : null, buyVip, isList);
                } else if (PAY_CANCEL.equals(resultStatus)) {
                    ToastUtil.showTextToast("支付已取消");
                } else {
                    ToastUtil.showTextToast("支付失败");
                }
            }
        });
    }

    /**
     * 支付成功（微信支付的结果也走这里）：会员购买把本地用户信息改成会员；通知订单列表刷新（"sucpay"）；
     * 不是从订单列表发起的打开支付完成页（price 为订单金额）。在主线程调用。
     */
    static void paySuccess(Context context, int type, String title, String price, boolean buyVip, boolean isList) {
        if (buyVip) {
            DataBean info = SharePrefrenUtil.getInfo();
            // getInfo returns a fresh deserialized copy, so the change only takes effect once it
            // is written back as JSON.
            info.getVip_info().setIs_vip(true);
            SharePrefrenUtil.setUserinfo(new Gson().toJson(info));
        }
        // The broadcast goes out even when the completion page is skipped, so the order list
        // refreshes in both cases.
        context.sendBroadcast(new Intent("sucpay"));
        if (!isList) {
            Intent intent = new Intent(context, OrderCreatSuccActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            intent.putExtra("price", price);
            context.startActivity(intent);
        }
    }
}
