/*
 * Logs a user in either with a phone number and password or through WeChat, then stores the
 * returned account and fetches business details. The WeChat path is a chain of steps. A message on
 * login_handler carries an authorization code, and getUserInfo trades it for an access token and
 * openid. handleUiMessage case 1 then loads the WeChat profile into fields, and case 2 sends those
 * fields to the server's third-party login. Both successful paths register for push with the user
 * id, save the account JSON and call checkVip, which updates the stored VIP flag and registers the
 * device; the activity finishes when device registration succeeds. State moves between steps only
 * through the instance fields, so each step relies on the previous callback having set them.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.BusinessInfo;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.entitys.WxUserInfo;
import com.pridavio.freetime.entitys.Wxtoken;
import com.pridavio.freetime.util.RegularUtils;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.SystemUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.NewLoginUI;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

//登录界面
public class NewLoginActivity extends BaseBackActivity<NewLoginUI> {

    /**
     * Being static, it is reachable without a reference to this activity; each onCreate replaces
     * it with a handler bound to the new instance and to the looper of the thread running
     * onCreate.
     */
    public static Handler login_handler;
    Button btn_login;
    EditText etPhone;
    EditText etPassword;
    WeiXinShareUtil weixin;
    private WxUserInfo uinfo;
    /**
     * Access token from getAccessToken, read by the profile request in handleUiMessage case 1.
     */
    private String token;
    //用户openid
    String openid;

    /**
     * Set from the WeChat profile and passed unchanged to thridLogin, like the other profile
     * fields below.
     */
    String unionid;
    private String uname;
    private String headurl;
    //用户登录渠道 1 微信
    private String loginType;
    private String sex;

    private String city;
    String province;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        weixin = new WeiXinShareUtil(this);
        etPhone = mViewDelegate.get(R.id.user_name);
        etPassword = mViewDelegate.get(R.id.user_pwd);
        btn_login = mViewDelegate.get(R.id.btn_login);

        login_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog opens before the code is checked. It is closed here when there is no
                // code, and otherwise when the server login fails or when business info answers
                // in checkVip.
                Utils.showProcessDialog(mContext, "正在登录...");
                // msg.obj must be a HashMap; a message without a "code" entry only closes the
                // dialog and goes no further.
                HashMap map = (HashMap) msg.obj;
                if (map.get("code") != null) {
                    getUserInfo(map.get("code").toString());
                } else {
                    Utils.dismissProcessDialog();
                }
            }
        };

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers apply the same test: the button turns blue only when neither field
                // is empty. This changes only its background, and onClick still does its own
                // checks.
                if (TextUtil.isEmpty(etPhone.getText().toString()) || TextUtil.isEmpty(etPassword.getText().toString())) {
                    btn_login.setBackgroundResource(R.drawable.btn_login_bg);
                } else {
                    btn_login.setBackgroundResource(R.drawable.btn_blue_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtil.isEmpty(etPhone.getText().toString()) || TextUtil.isEmpty(etPassword.getText().toString())) {
                    btn_login.setBackgroundResource(R.drawable.btn_login_bg);
                } else {
                    btn_login.setBackgroundResource(R.drawable.btn_blue_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * First step of the WeChat chain: on success it stores token and openid, then message 1 hands
     * over to handleUiMessage.
     */
    private void getUserInfo(String code) {
        AppContext.getApi().getAccessToken(code, new JsonCallback<Wxtoken>(Wxtoken.class) {
            @Override
            public void onSuccess(Wxtoken wxtoken, Call call, Response response) {
                token = wxtoken.getAccess_token();
                openid = wxtoken.getOpenid();
                // token and openid must be stored before this message is sent, because case 1
                // reads them from the fields.
                sendEmptyUiMessage(1);
            }
        });
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Loads the WeChat profile; openid is overwritten with the profile's value before
                // message 2 is sent.
                AppContext.getApi().getWXuserInfo(token, openid, new JsonCallback<WxUserInfo>(WxUserInfo.class) {


                    @Override
                    public void onSuccess(WxUserInfo wxUserInfo, Call call, Response response) {
                        uinfo = wxUserInfo;
                        uname = uinfo.getNickname();
                        // The numeric sex code is sent as its decimal string.
                        sex = String.valueOf(uinfo.getSex());
                        headurl = uinfo.getHeadimgurl();
                        openid = uinfo.getOpenid();
                        city = uinfo.getCity();
                        province = uinfo.getProvince();
                        unionid = uinfo.getUnionid();
                        // "1" marks the WeChat channel for thridLogin.
                        loginType = "1";
                        sendEmptyUiMessage(2);

                    }

                });
                break;
            case 2:
                AppContext.getApi().thridLogin(loginType, uname, headurl, sex, openid, province, city, unionid, new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        if (loginResponse.getCode() == 1) {
                            UmengUtils.onEvent(mContext, "thrid_login");
                            // The user id is turned into a string to serve as the push account.
                            XGPushManager.registerPush(getApplicationContext(), loginResponse.getData().getUser_id() + "");
                            Gson gson = new Gson();
                            String userinfo = gson.toJson(loginResponse.getData());
                            // The account JSON is stored before the phone check and checkVip,
                            // which both read it back through SharePrefrenUtil.getInfo.
                            SharePrefrenUtil.setIsLogin(true);


                            SharePrefrenUtil.setUserinfo(userinfo);
                            // An account with no phone number is sent to BindPhoneActivity with
                            // type 3, but checkVip still runs straight after, so both go ahead at
                            // the same time.
                            if(TextUtil.isEmpty(SharePrefrenUtil.getInfo().getPhone())){
                                Intent intent = new Intent(NewLoginActivity.this,BindPhoneActivity.class);
                                intent.putExtra("type",3);
                                startAnimationActivity(intent);
                            }

                            checkVip();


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
    protected void initData() {

    }

    /**
     * Sends two independent requests whose answers can arrive in either order: business info
     * updates the stored VIP flag, and device registration finishes this activity when its code is
     * 1.
     */
    public void checkVip() {
        AppContext.getApi().getBusinessInfo(new JsonCallback<BusinessInfo>(BusinessInfo.class) {
            @Override
            public void onSuccess(BusinessInfo info, Call call, Response response) {
                Gson gson = new Gson();
                if (info.getCode() == 1) {
                    Utils.dismissProcessDialog();
                    // Reads the saved account, copies in the validity of the permission data as
                    // the VIP flag, and writes the whole record back as JSON.
                    DataBean datas = SharePrefrenUtil.getInfo();
                    DataBean.VipInfoBean data = datas.getVip_info();
                    data.setIs_vip(info.getData().getPermission_data().isValid());
                    datas.setVip_info(data);
                    SharePrefrenUtil.setUserinfo(gson.toJson((datas)));
                    // A business identity of "0" opens SelectIdentityActivity.
                    if (info.getData().getBusiness_data().getBusiness_identity().equals("0")) {
                        startActivity(new Intent(NewLoginActivity.this, SelectIdentityActivity.class));
                    }

                } else {
                    Utils.dismissProcessDialog();
                }
            }

        });
        //注册设备
        AppContext.getApi().deviceRegister(SystemUtil.getDeviceBrand() + AppContext.getPseudoUniqueID(), new JsonCallback<BaseEntity>(BaseEntity.class) {
            // The device is registered as its brand followed by AppContext.getPseudoUniqueID();
            // only code 1 closes the login screen, and any other code leaves it open.
            @Override
            public void onSuccess(BaseEntity s, Call call, Response response) {
                if (s.getCode() == 1) {
                    finishAnimationActivity();
                }
            }

        });
    }


    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void bindEventListener() {
        // Routes taps on the close, login, find, register and WeChat views to onClick.
        mViewDelegate.setOnClickListener(this, R.id.iv_close, R.id.btn_login, R.id.tv_find, R.id.tv_registe, R.id.iv_wx);
    }

    @Override
    protected Class<NewLoginUI> getDelegateClass() {
        return NewLoginUI.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finishAnimationActivity();
                break;
            case R.id.btn_login:
                String phone = etPhone.getText().toString();
                String pwd = etPassword.getText().toString();
                // Checks run in order (empty phone, phone format by RegularUtils.checkPhone, empty
                // password), and the first one that fails shows its toast and returns without
                // sending a request.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showTextToast("请输入电话号");
                    return;
                }
                if (!RegularUtils.checkPhone(phone)) {
                    ToastUtil.showTextToast("请输入正确的电话号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showTextToast("请输入密码");
                    return;
                }
                // Password login: on success it stores the account and calls checkVip the same way
                // the WeChat path does, but has no BindPhoneActivity step.
                AppContext.getApi().login(phone, pwd, new JsonCallback<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        if (loginResponse.getCode() == 1) {
                            UmengUtils.onEvent(mContext, "login");
                            XGPushManager.registerPush(getApplicationContext(), loginResponse.getData().getUser_id() + "");
                            Gson gson = new Gson();
                            String userinfo = gson.toJson(loginResponse.getData());
                            SharePrefrenUtil.setIsLogin(true);


                            SharePrefrenUtil.setUserinfo(userinfo);


                            checkVip();

                        } else {
                            Utils.dismissProcessDialog();
                            ToastUtil.showTextToast("登录失败,账号或密码错误！");

                        }
                    }
                });
                break;
            case R.id.tv_find:
                // BindPhoneActivity learns its purpose from the "type" extra: 2 here for the find
                // link, 1 for registration, and 3 from third-party login.
                Intent i = new Intent(this, BindPhoneActivity.class);
                i.putExtra("type", 2);
                startAnimationActivity(i);
                break;
            case R.id.tv_registe:
                Intent it = new Intent(this, BindPhoneActivity.class);
                it.putExtra("type", 1);
                startAnimationActivity(it);
                break;
            case R.id.iv_wx:
                // Authorization starts only when WeChat is installed; otherwise the user gets a
                // toast.
                if (weixin.isAppInstalled()) {
                    weixin.auth(null);
                } else {
                    ToastUtil.showTextToast("您的手机未安装微信！");
                }
                break;
        }
    }
}
