/*
 * Shows a welcome screen that cross-fades three image and caption pairs every three seconds, and
 * offers WeChat login, Weibo login or skipping straight to MainActivity. A WeChat code posted to
 * login_handler is exchanged for a token and openid, UI message 1 fetches the WeChat profile, and
 * UI message 2 calls the app's third-party login. The Weibo path authorizes through SsoHandler,
 * and its AuthListener fetches the Weibo user and also ends in message 2. Both paths fill the same
 * profile fields before message 2 reads them. A successful login saves the user in preferences,
 * registers push under the user id and opens MainActivity.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.android.tpush.XGPushManager;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.BaseActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.entitys.SinaUser;
import com.pridavio.freetime.entitys.WxUserInfo;
import com.pridavio.freetime.entitys.Wxtoken;
import com.pridavio.freetime.util.AccessTokenKeeper;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.WeclomeUI;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 欢迎界面activity;
 */
public class WelcomeActivity extends BaseActivity<WeclomeUI> {
    /**
     * Parallel resource arrays: each slideshow tick shows images[i] and txts[i] together, so both
     * must keep the same length.
     */
    int[] images = {R.mipmap.welpic1, R.mipmap.welpic2, R.mipmap.welpic3};
    int[] txts = {R.mipmap.weltxt1, R.mipmap.weltxt2, R.mipmap.weltxt3};
    int SIGN = 17;
    /**
     * Index of the next pair to show. It starts at 1, so the shown index cycles 1, 2, 0, 1 and so
     * on.
     */
    int num = 1;
    /**
     * Receives WeChat authorization results. A message's obj must be a non-null HashMap<String,
     * String> holding the authorization code under "code". The handler is public and static, and
     * onDestroy empties and clears it.
     */
    public static Handler login_handler;
    //微信登录&App登录
    WeiXinShareUtil weixin;//微信分享
    //新浪登录
    private Oauth2AccessToken mAccessToken;
    /**
     * Drives Weibo SSO, and its authorize result comes back through onActivityResult.
     */
    private SsoHandler mSsoHandler;
    private AuthInfo mAuthInfo;

    private WxUserInfo uinfo;
    private SinaUser suser;

    /**
     * Profile fields shared by the WeChat and Weibo paths: whichever path ran last fills them, and
     * message 2 sends them to thridLogin. token and openId belong only to the WeChat path, where
     * they are the inputs for fetching the profile.
     */
    private String uname, sex, headurl, city, unionid, token, openId;
    /**
     * opneid is the id sent at login (the WeChat profile's openid or the Weibo user id), kept
     * apart from openId above. loginType is "1" after the WeChat path and "3" after the Weibo
     * path.
     */
    String opneid, province, loginType = "";

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void bindEventListener() {
        // Builds the WeChat helper, the Weibo SSO handler and login_handler. onDestroy closes
        // weixin, so it must exist by then.
        weixin = new WeiXinShareUtil(this);
        // Weibo app key, redirect URL and the comma-separated permission scopes requested at
        // authorization.
        mAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://auth.example",
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                        "follow_app_official_microblog," + "invitation_write");
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        //微信登录回调
        login_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Skips the progress dialog when the activity is already finishing.
                if (!isFinishing()) {
                    Utils.showProcessDialog(mContext, "正在登录...");
                }
                HashMap<String, String> bundle = (HashMap<String, String>) msg.obj;
                // With no code no login follows, so the dialog is dismissed at once.
                if (bundle.get("code") != null) {
                    getUserInfo(bundle.get("code").toString());
                } else {
                    Utils.dismissProcessDialog();
                }


            }
        };
    }

    /**
     * Exchanges the WeChat authorization code for an access token and openid, then hands off to
     * message 1 on the UI handler, which reads both fields.
     */
    private void getUserInfo(String code) {
        AppContext.getApi().getAccessToken(code, new JsonCallback<Wxtoken>(Wxtoken.class) {
            @Override
            public void onSuccess(Wxtoken json, Call call, Response response) {
                token = json.getAccess_token();
                openId = json.getOpenid();
                sendEmptyUiMessage(1);
            }
        });
    }

    @Override
    protected Class<WeclomeUI> getDelegateClass() {
        return WeclomeUI.class;
    }

    /**
     * Click handler that picks its action from the clicked view's id: WeChat login, Weibo login,
     * or skip.
     */
    public void things(View view) {
        switch (view.getId()) {
            case R.id.wel_wechat:
                //微信登录
                if (weixin.isAppInstalled()) {
                    weixin.auth(null);
                } else {
                    ToastUtil.showTextToast("您的手机未安装微信！");
                }
                break;
            case R.id.wel_weibo:
                //新浪登录
                mSsoHandler.authorize(new AuthListener());
                break;
            case R.id.wel_break:
                // Skipping opens MainActivity without any login, and finish() drops the welcome
                // screen from the back stack.
                startAnimationActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // Starts the slideshow, with the first tick firing 3000 ms after initData.
        getUiHandler().sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void handleUiMessage(Message msg) {
        // 0 is a slideshow tick, 1 fetches the WeChat profile, and 2 calls the app login.
        switch (msg.what) {
            case 0:
                mViewDelegate.wlpic.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_in));
                mViewDelegate.wlpic.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_out));
                // Both views get their fade animations before each change, so the new picture
                // fades in as the old one fades out.
                mViewDelegate.wlpic.setImageResource(images[num]);
                mViewDelegate.wltxt.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_in));
                mViewDelegate.wltxt.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_out));
                // Shows txts[num] and then advances num, which the next check wraps: for example
                // num 2 becomes 3 and then 0.
                mViewDelegate.wltxt.setImageResource(txts[num++]);
                if (num >= images.length) num = 0;
                // Re-posts itself, so the slideshow keeps cycling every 3000 ms.
                getUiHandler().sendEmptyMessageDelayed(0, 3000);
                break;
            case 1:
                //获取微信登录的用户信息
                AppContext.getApi().getWXuserInfo(token, openId, new JsonCallback<WxUserInfo>(WxUserInfo.class) {
                    @Override
                    public void onSuccess(WxUserInfo wxUserInfo, Call call, Response response) {
                        uinfo = wxUserInfo;
                        uname = uinfo.getNickname();
                        // The numeric sex is turned into a string for thridLogin.
                        sex = String.valueOf(uinfo.getSex());
                        headurl = uinfo.getHeadimgurl();
                        opneid = uinfo.getOpenid();
                        city = uinfo.getCity();
                        province = uinfo.getProvince();
                        unionid = uinfo.getUnionid();
                        loginType = "1";
                        sendEmptyUiMessage(2);
                    }
                });
                break;
            case 2:
                //调App登录接口
                AppContext.getApi().thridLogin(loginType, uname, headurl, sex, opneid, province, city, unionid, new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        // Code 1 means success. Any other code dismisses the dialog and shows a
                        // failure toast.
                        if (loginResponse.getCode() == 1) {
                            UmengUtils.onEvent(mContext, "thrid_login");
                            // Registers push with the returned user id as a string.
                            XGPushManager.registerPush(getApplicationContext(), loginResponse.getData().getUser_id() + "");
                            Gson gson = new Gson();
                            // The whole login data is stored as JSON along with the logged-in flag
                            // before MainActivity opens.
                            String data = gson.toJson(loginResponse.getData());
                            SharePrefrenUtil.setIsLogin(true);
                            SharePrefrenUtil.setUserinfo(data);
                            startAnimationActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finishAnimationActivity();
                        } else {
                            Utils.dismissProcessDialog();
                            ToastUtil.showTextToast("登录失败");
                        }

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only results that carry an Intent, and SsoHandler then calls AuthListener.
        if (mSsoHandler != null && data != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    /**
     * Receives the Weibo SSO result and fetches the user's profile with the returned token and
     * uid.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // This local token shadows the WeChat token field and is read straight from the
            // bundle, while the uid comes from the parsed token.
            String token = values.getString("access_token");

            // Only a valid session is saved, but the profile request below runs either way.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
            }
            AppContext.getApi().getSinaUser(token, mAccessToken.getUid(), new JsonCallback<SinaUser>(SinaUser.class) {
                @Override
                public void onSuccess(SinaUser sinaUser, Call call, Response response) {
                    suser = sinaUser;
                    // The progress dialog appears only once the profile arrives.
                    Utils.showProcessDialog(mContext, "正在登录...");
                    uname = suser.getName();
                    headurl = suser.getAvatar_hd();
                    String gender = suser.getGender();
                    // Weibo gender "m" maps to "1", "f" to "2", and anything else to "0".
                    if (gender.equals("m")) {
                        sex = "1";
                    } else if (gender.equals("f")) {
                        sex = "2";
                    } else {
                        sex = "0";
                    }
                    // The location is split on spaces: "A B" gives city A and province B, while
                    // "A" gives city A with province " ".
                    city = suser.getLocation().split(" ")[0];
                    if (suser.getLocation().split(" ").length > 1) {
                        province = suser.getLocation().split(" ")[1];
                    } else {
                        province = " ";
                    }
                    opneid = String.valueOf(suser.getId());
                    loginType = "3";
                    sendEmptyUiMessage(2);
                }
            });
        }

        /**
         * Errors and cancellation are ignored, and no progress dialog is showing yet on this path.
         */
        @Override
        public void onWeiboException(WeiboException e) {
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued login messages and clears the static handler, then closes and releases the
        // WeChat helper.
        super.onDestroy();
        if (login_handler != null) {
            login_handler.removeCallbacksAndMessages(null);
            login_handler = null;
        }
        weixin.close();
        weixin = null;
    }
}
