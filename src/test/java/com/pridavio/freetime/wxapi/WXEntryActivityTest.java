package com.pridavio.freetime.wxapi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;

import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.dorvenor.sheep.okhttputils.callback.StringCallback;
import com.pridavio.freetime.activity.AccountTestBase;
import com.pridavio.freetime.activity.LoginActivity;
import com.pridavio.freetime.activity.NewLoginActivity;
import com.pridavio.freetime.activity.WelcomeActivity;
import com.pridavio.freetime.util.WXPayUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's own servers are not rebuilt: this only follows the answer into the login screen. */
public class WXEntryActivityTest extends AccountTestBase {

    private static WXEntryActivity answer(int errCode, String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        idleFor(0);
        return entry;
    }

    @Test
    public void anAuthCodeStartsTheLoginChainAndACancelStopsIt() throws Exception {
        Robolectric.buildActivity(NewLoginActivity.class).setup();
        // one call at a time, the first never answered: the token exchange stays queued to be read
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ServerSocket silent = new ServerSocket(0);
        d.setMaxRequests(1);
        OkHttpUtils.get("http://127.0.0.1:" + silent.getLocalPort()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });

        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wx-auth-code");
        assertTrue(entry.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("正在登录...", shadowOf((ProgressDialog) dialog).getMessage().toString());
        // the code went on to the token exchange, which keeps the dialog up, with the app id the app registers
        assertTrue(dialog.isShowing());
        assertEquals(WXPayUtil.APP_ID, d.queuedCalls().get(0).request().url().queryParameter("appid"));
        d.cancelAll();
        d.setMaxRequests(64);
        silent.close();

        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The screen whose "正在登录..." dialog is up: the one the code went to. */
    private static Object loggingIn() {
        return ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext();
    }

    @Test
    public void theCodeGoesToTheOldLoginScreenThatWaits() {
        // the new login screen keeps its handler after it closes
        Robolectric.buildActivity(NewLoginActivity.class).setup().destroy();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        answer(BaseResp.ErrCode.ERR_OK, "wx-auth-code");
        assertSame(welcome.get(), loggingIn());
        welcome.destroy();

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        answer(BaseResp.ErrCode.ERR_OK, "wx-auth-code");
        assertSame(login.get(), loggingIn());
        login.destroy();
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }
}
