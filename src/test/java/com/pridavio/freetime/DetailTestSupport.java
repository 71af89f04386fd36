package com.pridavio.freetime;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridavio.freetime.activity.MainActivity;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Response;

/** What the detail-screen tests share: login, the list tabs, the stand-in's store, dialogs. */
public abstract class DetailTestSupport extends AppTestBase {

    protected static final String VIP_PHONE = "13800000001";       // 1001, Pro 会员到 2099 年
    protected static final String PLAIN_PHONE = "13800000002";     // 1002, 不是会员

    /** Logs in through the server's login answer, stored the way NewLoginActivity stores it. */
    protected static void login(String phone) {
        final LoginResponse[] answer = new LoginResponse[1];
        AppContext.getApi().login(phone, "123456", new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse r, Call call, Response response) {
                answer[0] = r;
            }
        });
        waitFor("the login answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        SharePrefrenUtil.setIsLogin(true);
        SharePrefrenUtil.setUserinfo(new Gson().toJson(answer[0].getData()));
    }

    protected static String deviceId() {
        return SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID();
    }

    /** Runs the main looper until no request is under way and none follows from the answers. */
    protected static void settle() {
        final Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int quiet = 0; quiet < 3; ) {
            waitFor("the requests to end", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0;
                }
            });
            idleFor(50);
            quiet = d.runningCallsCount() == 0 && d.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** A request straight to the stand-in (form POST), for what another device or the store says. */
    protected static JsonObject server(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the user has liked the item, as the stand-in's store says. */
    protected static boolean liked(int userId, int type, int id) {
        return server("/user/collection/check/", "user_id", "" + userId, "type", "" + type, "id", "" + id)
                .getAsJsonObject("check_data").get("res").getAsBoolean();
    }

    /** Views this device has made, as the stand-in counts them. */
    protected static int views() {
        return server("/common/device_log/", "device_id", deviceId(), "time", "0").getAsJsonObject("data").get("count").getAsInt();
    }

    /** The main screen, resumed, with the given tab chosen. */
    protected static ActivityController<MainActivity> mainOnTab(int tab) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(1000);
        int[] tabs = {R.id.ll_home, R.id.ll_chart, R.id.ll_wish, R.id.ll_my};
        c.get().findViewById(tabs[tab]).performClick();
        idleFor(200);
        return c;
    }

    /** The list of the tab's fragment once it holds more than the given row. */
    protected static RecyclerView list(MainActivity main, Class<? extends Fragment> tab, final int row) {
        Fragment f = null;
        for (Fragment each : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(each)) f = each;
        }
        final RecyclerView rv = ((com.pridavio.freetime.base.BaseListFragment) f).mRecyclerView;
        waitFor("row " + row + " of the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > row;
            }
        });
        return rv;
    }

    /** Taps a row the way a finger does: brings it on screen and clicks it. */
    protected static void tapRow(RecyclerView rv, int row) {
        rv.scrollToPosition(row);
        idleFor(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(row);
        if (h == null) throw new AssertionError("row " + row + " is not laid out");
        h.itemView.performClick();
    }

    /** The dialog shown last, if it is still showing. */
    protected static Dialog showingDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
