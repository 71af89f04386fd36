/*
 * Shared helpers for the order tests. They log in and create orders through AppContext's Api
 * against the local server, read the server's order list directly, and read tabs, rows, texts,
 * toasts and dialogs from built screens. store and createOrder capture the answer from the
 * callback in a one-element array and poll with waitFor until it arrives, so callers go on only
 * after the server has replied. A login must come before createOrder, serverOrders or isVip,
 * because each of them reads the stored user.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.CreateOrderResponse;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.fragment.OrderFragment;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Login the way NewLoginActivity stores it, and a look at the orders the server holds. */
public abstract class OrderTestBase extends AppTestBase {

    /** Logs in through the app's Api and stores the answer as NewLoginActivity does. */
    protected static void login(String phone, String password) {
        store(call -> AppContext.getApi().login(phone, password, call));
    }

    /** A WeChat login (a new account, no phone bound), as NewLoginActivity sends it. */
    protected static void wechatLogin(String openid) {
        store(call -> AppContext.getApi().thridLogin("1", "微信用户", "", "1", openid, "", "", "", call));
    }

    /**
     * Lets the phone login and the WeChat login share store, each passing the Api call that sends
     * its own request.
     */
    private interface LoginCall {
        void send(JsonCallback<LoginResponse> callback);
    }

    private static void store(LoginCall request) {
        // A one-element array works as a holder the anonymous callback can write into, since a
        // captured local must be effectively final.
        final LoginResponse[] got = new LoginResponse[1];
        request.send(new JsonCallback<LoginResponse>(LoginResponse.class) {
            @Override
            public void onSuccess(LoginResponse r, Call call, Response response) {
                got[0] = r;
            }
        });
        // Only onSuccess fills the holder, so an answer that never reaches onSuccess leaves this
        // wait unsatisfied.
        waitFor("the login answer", () -> got[0] != null);
        SharePrefrenUtil.setIsLogin(true);
        // The login's data is stored as JSON, and the helpers below read the user id, phone and
        // member flag back from it through getInfo.
        SharePrefrenUtil.setUserinfo(new Gson().toJson(got[0].getData()));
    }

    /** The logged-in user's orders on the server, as /order/user/ lists them ("0" = all). */
    protected static JsonArray serverOrders(String status) throws Exception {
        // The query uses the stored user's id and a fresh OkHttpClient, so it goes to the server
        // directly and not through the app's client.
        String url = "http://127.0.0.1:" + server.port() + "/order/user/?page=1&status=" + status
                + "&user_id=" + SharePrefrenUtil.getInfo().getUser_id();
        // try-with-resources closes the response once its body has been read as a string.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("order_data");
        }
    }

    /** An unpaid Alipay order made the way PayActivity makes it: a course ticket (CreateOrder) or the plan (CreateNewOrder). */
    protected static void createOrder(String ticketId, String price) {
        final CreateOrderResponse[] got = new CreateOrderResponse[1];
        JsonCallback<CreateOrderResponse> callback = new JsonCallback<CreateOrderResponse>(CreateOrderResponse.class) {
            @Override
            public void onSuccess(CreateOrderResponse r, Call call, Response response) {
                got[0] = r;
            }
        };
        String phone = SharePrefrenUtil.getInfo().getPhone();
        // Ticket 39411 is the plan and goes through CreateNewOrder; any other id is sent as a
        // handpicked_event order. In both cases the ticket field is the id followed by ",1".
        if ("39411".equals(ticketId)) {
            AppContext.getApi().CreateNewOrder("0", price, "", phone, ticketId + ",1", ticketId, "", callback);
        } else {
            AppContext.getApi().CreateOrder("handpicked_event", "0", price, phone, ticketId + ",1", callback);
        }
        // The wait ends only on code 1, so an answer with any other code keeps it waiting.
        waitFor("the new order", () -> got[0] != null && got[0].getCode() == 1);
    }

    protected static OrderFragment tab(OrderListActivity list, int position) {
        // The cast assumes the pager's adapter is a FragmentStatePagerAdapter, and the fragment is
        // taken from its getItem.
        return (OrderFragment) ((FragmentStatePagerAdapter) list.viewPager.getAdapter()).getItem(position);
    }

    /** The order rows a tab shows. */
    protected static List<View> rows(OrderListActivity list, int position) {
        RecyclerView rv = tab(list, position).mRecyclerView;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only children holding an order_state view count as order rows, and any other child
            // is skipped.
            if (rv.getChildAt(i).findViewById(R.id.order_state) != null) rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The status labels of a tab's rows, top down. */
    protected static List<String> states(OrderListActivity list, int position) {
        List<String> states = new ArrayList<>();
        for (View row : rows(list, position)) states.add(text(row, R.id.order_state));
        return states;
    }

    protected static String text(Activity activity, int id) {
        // Searching the decor view finds views anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of the latest shown dialog (CommonDialog or AlertDialog). */
    protected static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or the latest one is no longer showing, which
        // lets tests check that a dialog closed.
        return d == null || !d.isShowing() ? null : d.findViewById(id);
    }

    protected static boolean isVip() {
        return SharePrefrenUtil.getInfo().getVip_info().isIs_vip();
    }
}
