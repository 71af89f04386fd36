/*
 * Third-party sign-in screen: things() picks WeChat, QQ or Sina Weibo, records type 1, 2 or 3, and
 * starts ShareSDK authorization with this activity as listener. When authorization completes,
 * onComplete reads the platform profile and sends it with that type to the server's login
 * endpoint. A successful reply is stored in the "user_id" preferences and through
 * SharePrefrenUtil; then the screen closes, opening SettingActivity first when the Tag extra is
 * "1". type must be set by a button before the callback fires, because onComplete reads it.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.pridavio.freetime.Bean.UserBean;
import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseActivity;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.global.XianApplication;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class Login extends BaseActivity implements PlatformActionListener {
    /**
     * Login provider code sent as login_type: 1 WeChat, 2 QQ, 3 Sina Weibo.
     */
    private int type;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

    }

    /**
     * Calls that pass null do nothing. The SSOSetting(false) here runs after each button's
     * SSOSetting(true), so false is the value in force when showUser starts authorization.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);  //设置false表示使用SSO授权方式
            plat.showUser(null);
        }
    }

    /** activity_login (shared with LoginActivity) calls things; Login has only the three sign-ins, any other button goes back. */
    public void things(View view) {
        if (view.getId() == R.id.wxlogin) btnLoginWeiXin(view);
        else if (view.getId() == R.id.qqlogin) btnLoginQQ(view);
        else if (view.getId() == R.id.weibologin) btnLoginSina(view);
        else btnBack(view);
    }

    public void btnBack(View view) {
        // Gives the calling activity result code 4 before closing.
        setResult(4);
        finishAnimationActivity();
    }

    public void btnLoginSina(View view) {
        type = 3;
        ShareSDK.initSDK(this);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.SSOSetting(true);
        authorize(sina);
        Log.e("type", "" + type);
        // removeAccount runs as soon as authorize returns, clearing the stored account of this
        // platform.
        sina.removeAccount();

    }

    public void btnLoginQQ(View view) {
        type = 2;
        ShareSDK.initSDK(this);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.SSOSetting(true);
        authorize(qq);
        Log.e("type", "" + type);
        qq.removeAccount();
    }

    public void btnLoginWeiXin(View view) {
        //1表示微信，2表示QQ，3表示新浪
        type = 1;
        Log.e("type", "" + type);

        ShareSDK.initSDK(this);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.SSOSetting(true);
        // A missing WeChat client only produces a warning toast; authorization is still attempted
        // afterwards.
        if (!weixin.isClientValid()) {
            Toast.makeText(this, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
        }
        authorize(weixin);
        weixin.removeAccount();

    }

    //    授权完成的回调
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        // Profile values come from the platform's local store, which ShareSDK has filled by the
        // time this callback runs.
        PlatformDb platDB = platform.getDb();//获取数据库
        String userId = platDB.getUserId();//获取用户账号
        String userName = platDB.getUserName();//获取用户名字
        String userGender = platDB.getUserGender(); //获取用户性别，m = 男, f = 女，如果微信没有设置性别,默认返回null
        String userIcon = platDB.getUserIcon();//获取用户头像
        platDB.getToken();
        Log.e("cccc", "11111");
        Log.e("ccc", userId);

        String sex;
        // Only "m" maps to "1"; "f", null or any other value becomes "0".
        if ("m".equals(userGender)) {
            sex = "1";
        } else {
            sex = "0";
        }
        Log.e("cccc", "" + userGender);
        String user_statue = XianApplication.sp.getString("user_statue", "");
        // The base URL comes from the freetime.server system property, with a built-in default;
        // password and phone go out empty for third-party sign-in.
        OkHttpUtils.get()
                .url(System.getProperty("freetime.server", "https://api.leisure.example") + "/user/login/")
                .addParams("open_id", userId)
                .addParams("password", "")
                .addParams("phone", "")
                .addParams("login_type", "" + type)
                .addParams("head_photo", userIcon)
                .addParams("name", userName)
                .addParams("sex", sex)
                .addParams("user_statue", user_statue)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Error", "===" + e);
                        Toast.makeText(Login.this, "服务器未响应，请稍候重新登录", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        Gson gson = new Gson();
                        UserBean userBean = gson.fromJson(response, UserBean.class);
                        // A null body, null data or code 0 counts as failure, and nothing is
                        // stored in that case.
                        if (userBean == null || userBean.getData() == null || userBean.getCode() == 0) {
                            Toast.makeText(Login.this, "哎呀！登录失败啦！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int user_id = userBean.getData().getUser_id();

                        String head_photo = userBean.getData().getHead_photo();
                        String name = userBean.getData().getName();
                        // User id, photo and name go into the private "user_id" preferences file,
                        // and commit writes them synchronously.
                        SharedPreferences sp = getSharedPreferences("user_id", MODE_PRIVATE);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("userid", user_id);
                        editor.putString("user_photo", head_photo);
                        editor.putString("user_name", name);

                        Log.i("info", "=====userId--" + user_id);
                        editor.commit();
                        // PayActivity (DetailPages' buy) reads the user as the current login stores it
                        SharePrefrenUtil.setIsLogin(true);
                        // The same response is parsed a second time as LoginResponse, and its data
                        // is saved as JSON for readers of SharePrefrenUtil.
                        SharePrefrenUtil.setUserinfo(gson.toJson(gson.fromJson(response, LoginResponse.class).getData()));
                        MobclickAgent.onProfileSignIn("QQ", "" + user_id);
                        Log.e("hc", head_photo);
                        Log.e("hc", name);
                        Intent intent = new Intent();
                        Log.e("hc", "" + user_id);

                        // SettingActivity opens only when the caller passed Tag "1"; in every case
                        // this screen then finishes.
                        if ((getIntent().getStringExtra("Tag")).equals("1")) {
                            intent.setClass(Login.this, SettingActivity.class);
                            startActivity(intent);
                        }
                        finish();

                    }
                });
    }

    /**
     * Any authorization error from ShareSDK ends in this toast, and no server request is made.
     */
    public void onError(Platform platform, int action, Throwable t) {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();

    }

    public void onCancel(Platform platform, int action) {
    }
}
