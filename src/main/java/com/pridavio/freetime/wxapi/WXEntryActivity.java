/*
 * Receives WeChat SDK callbacks through handleIntent, both on create and on each new intent, and
 * finishes after every response or request. A login authorization result is sent as a Message
 * holding a map with a "code" key. It goes to the first login_handler that is not null among three
 * login screens, checked in a fixed order. Other response types, and login results with no waiting
 * handler, are dropped.
 */
package com.pridavio.freetime.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pridavio.freetime.activity.LoginActivity;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.WelcomeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信回调页：微信登录授权成功后把 code 交给登录页的 login_handler，分享结果直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check for this API instance.
        api = WXAPIFactory.createWXAPI(this, com.pridavio.freetime.util.WXPayUtil.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent that was just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 旧登录页（欢迎页、LoginActivity）关闭时清掉自己的 handler，设着的那个就是正在等的登录页
        Handler waiting = WelcomeActivity.login_handler;
        // When more than one handler is set, this order decides the receiver: WelcomeActivity
        // first, NewLoginActivity last.
        if (waiting == null) waiting = LoginActivity.login_handler;
        if (waiting == null) waiting = NewLoginActivity.login_handler;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && waiting != null) {
            HashMap<String, String> map = new HashMap<>();
            // 只有授权成功时才带 code，其余情况登录页会关闭进度框
            map.put("code", resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null);
            // obtain takes a message from the global pool rather than allocating a new one.
            Message msg = Message.obtain();
            msg.obj = map;
            waiting.sendMessage(msg);
        }
        finish();
    }
}
