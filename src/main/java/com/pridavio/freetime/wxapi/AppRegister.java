/*
 * Receives any broadcast and, in response, creates a WeChat open SDK API instance with no app ID
 * and then registers WXPayUtil.APP_ID with it.
 */
package com.pridavio.freetime.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridavio.freetime.util.WXPayUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        api.registerApp(WXPayUtil.APP_ID);

    }
}
