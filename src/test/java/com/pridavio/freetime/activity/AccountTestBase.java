package com.pridavio.freetime.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenor.sheep.okhttputils.OkHttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** Steps the account tests share: typing, logging in through the login screen, reading SMS codes. */
public abstract class AccountTestBase extends AppTestBase {

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app has no request in flight and their answers (which may send more) are handled. */
    protected static void settle() {
        final Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor("the requests to end", () -> {
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) return false;
            idleFor(0);
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    /** Clicks, waits for the app's requests, and answers the toast shown last. */
    protected static String clickAndToast(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        settle();
        return toast();
    }

    /** Logs in on the login screen as a user does; answers the screen once it has closed. */
    protected static NewLoginActivity logIn(String phone, String password) {
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.user_name, phone);
        type(login, R.id.user_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login screen to close", login::isFinishing);
        settle();
        return login;
    }

    /** Asks for a code on the given screen (its tv_code) and reads the code the server made. */
    protected static String requestCode(Activity a, String phone) {
        assertEquals("请注意查收验证码", clickAndToast(a, R.id.tv_code));
        return server.lastCode(phone);
    }

    /** What another device (or a person) sends to the server, outside the app. */
    protected static JsonObject serverPost(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
