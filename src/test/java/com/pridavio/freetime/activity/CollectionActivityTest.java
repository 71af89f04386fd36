package com.pridavio.freetime.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.google.gson.Gson;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.AppTestBase;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.util.SharePrefrenUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectionActivityTest extends AppTestBase {

    /** Logs in through the server's login answer, stored the way NewLoginActivity stores it. */
    static void login(String phone) {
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

    @Test
    public void eachTabListsWhatWasLiked() {
        login("13800000001");
        Intent start = new Intent().putExtra("type", 2);
        final CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class, start).setup().get();
        idleFor(500);
        waitFor("the liked items", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = a.getWindow().getDecorView();
                return StartTest.showsText(root, "花店如何做到月流水十万") && StartTest.showsText(root, "小店选址实战课")
                        && StartTest.showsText(root, "20㎡咖啡馆，三年回本的账本") && StartTest.showsText(root, "面包店的定价公式");
            }
        });
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
