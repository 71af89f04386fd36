package com.pridavio.freetime.util;

import android.content.Context;

import com.dorvenor.sheep.common.utils.ToastUtil;
import com.pridavio.freetime.entitys.CreateOrderWXResponse;
import com.pridavio.freetime.entitys.MyOrderList;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付。pay 只是调起微信，结果由微信送到 wxapi.WXPayEntryActivity，再交回 onPayResp。
 */
public class WXPayUtil {

    /** 微信应用 id（占位），分享、登录、支付和 AppRegister 都读这一个 */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /** 已调起、等微信回结果的那次支付 */
    private static WXPayUtil paying;

    private IWXAPI api;
    /** 订单类型，原样传给支付完成页 */
    private int type;
    /** 商品名称，支付完成页显示 */
    private String title;
    /** 订单金额，支付完成页显示 */
    private String price;
    /** 购买的是会员 */
    private boolean buyVip;
    /** 从订单列表发起的支付：成功后只通知列表刷新，不打开支付完成页 */
    public boolean isList;

    public WXPayUtil(Context context, int type, String title) {
        this.type = type;
        this.title = title;
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    public boolean isAppInstalled() {
        return api.isWXAppInstalled();
    }

    public void setBuyVip(boolean buyVip) {
        this.buyVip = buyVip;
    }

    /**
     * params 是服务器给的调起参数；没装微信或调不起时提示，订单保持未支付
     */
    public void pay(CreateOrderWXResponse.DataBean.PayParamsBean params, CreateOrderWXResponse.DataBean data, MyOrderList.ListBean item) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.showTextToast("您的手机未安装微信！");
            return;
        }
        PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        req.packageValue = params.getPackageX();
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        price = data != null ? data.price : null;
        paying = this;
        if (!api.sendReq(req)) {
            paying = null;
            ToastUtil.showTextToast("调起微信支付失败");
        }
    }

    /**
     * 微信支付结果（WXPayEntryActivity 调用，主线程）：0 成功，-2 用户取消，其它为失败。
     * 与 APayUtil 的处理相同。
     */
    public static void onPayResp(Context context, int errCode) {
        WXPayUtil util = paying;
        paying = null;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.showTextToast("支付成功");
            // 进程被回收过时不知道是哪次支付，只通知订单列表刷新
            if (util != null) {
                APayUtil.paySuccess(context, util.type, util.title, util.price, util.buyVip, util.isList);
            } else {
                APayUtil.paySuccess(context, 0, null, null, false, true);
            }
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.showTextToast("支付已取消");
        } else {
            ToastUtil.showTextToast("支付失败");
        }
    }
}
