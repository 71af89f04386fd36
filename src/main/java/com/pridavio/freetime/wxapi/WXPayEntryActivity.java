/*
 * Passes WeChat Pay results to WXPayUtil.onPayResp with the SDK error code, then closes. Intents
 * go to the SDK in onCreate and onNewIntent, and the screen finishes at once when handleIntent
 * reports that it could not handle one. Requests are ignored, and only pay-type responses are
 * forwarded.
 */
package com.pridavio.freetime.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridavio.freetime.util.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果的接收页（类名是微信 SDK 约定的）。没有界面，把结果交给 WXPayUtil 后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the two-argument createWXAPI, while the login entry passes false for signature
        // checking.
        api = WXAPIFactory.createWXAPI(this, WXPayUtil.APP_ID);
        // handleIntent returns false for an intent it cannot handle; finishing then keeps this
        // layout-less screen from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPayUtil.onPayResp(this, resp.errCode);
        }
        // Finishes for every response type, including those it does not forward.
        finish();
    }
}
