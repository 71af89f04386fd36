/*
 * Signs the user in with a phone number and password, or through WeChat, QQ or Weibo, and on
 * success stores the returned user data and closes with result code 120. Each social route fills
 * the shared profile fields, sets loginType ("1" WeChat, "2" QQ, "3" Weibo), and posts UI message
 * 2, which sends them all to thridLogin. WeChat goes through the static login_handler: a message
 * carrying a code starts a token request, and UI message 1 then fetches the profile. QQ and Weibo
 * results come in through onActivityResult, which forwards them to their SDK listeners.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.common.utils.UmengUtils;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.db.DataManger;
import com.pridavio.freetime.entitys.ChatUserInfo;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.entitys.LoginResponse;
import com.pridavio.freetime.entitys.SinaUser;
import com.pridavio.freetime.entitys.WxUserInfo;
import com.pridavio.freetime.entitys.Wxtoken;
import com.pridavio.freetime.util.AccessTokenKeeper;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.LoginUI;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseBackActivity<LoginUI> {
	String pwd;
	private Oauth2AccessToken mAccessToken;
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	/**
	 * Public and static so it can be reached without an instance. It is set in bindEventListener
	 * and nulled in onDestroy, so it holds a value only while this activity is live.
	 */
	public static Handler login_handler;
	Tencent mTencent;
	private SinaUser suser;
	private WxUserInfo uinfo;
	WeiXinShareUtil weixin;
	/**
	 * Shared by all three social flows. A flow that does not set one of these sends whatever it
	 * last held; QQ and Weibo never set unionid, which is null at first.
	 */
	private String uname,sex,headurl,city,token;
	String province,unionid,openid;
	private String name;
	/**
	 * Stays empty until a social flow sets it just before posting message 2.
	 */
	String loginType="";
	private loginListener loginlistener;

	@Override
	protected Class getDelegateClass() {
		return LoginUI.class;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean isShowTitleBar() {
		return true;
	}

	@Override
	protected void bindEventListener() {
		getBaseTitleBar().setCenterTitle("登录");
		getBaseTitleBar().setLeftBackButton("",this);

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		weixin=new WeiXinShareUtil(this);
		mAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://www.app.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		login_handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Utils.showProcessDialog(mContext,"正在登录...");
				// msg.obj must be a HashMap of strings. Without a "code" entry, only the progress
				// dialog is closed.
				HashMap<String, String> map=(HashMap<String, String>) msg.obj;
				if(map.get("code")!=null){
					getUserInfo(map.get("code").toString());
				}else{
					Utils.dismissProcessDialog();
				}

			}
		};
	}
	/**
	 * Exchanges the WeChat code for a token and openid, then posts message 1 to fetch the profile
	 * with them.
	 */
	private void getUserInfo(String code) {
		AppContext.getApi().getAccessToken(code, new JsonCallback<Wxtoken>(Wxtoken.class) {
			@Override
			public void onSuccess(Wxtoken json, Call call, Response response) {
				token=json.getAccess_token();
				openid=json.getOpenid();
				sendEmptyUiMessage(1);
			}
		});
	}

	@Override
	protected void handleUiMessage(Message msg) {
		// Message 1 is WeChat's profile step; message 2 is the common submit step for all social
		// logins.
		switch (msg.what){
			case 1:
				AppContext.getApi().getWXuserInfo(token, openid,new JsonCallback<WxUserInfo>(WxUserInfo.class) {
					@Override
					public void onSuccess(WxUserInfo wxUserInfo, Call call, Response response) {
						uinfo= wxUserInfo;
						uname=uinfo.getNickname();
						sex=String.valueOf(uinfo.getSex());
						headurl=uinfo.getHeadimgurl();
						// openid is replaced by the one in the profile response.
						openid=uinfo.getOpenid();
						city=uinfo.getCity();
						province=uinfo.getProvince();
						unionid=uinfo.getUnionid();
						loginType="1";
						sendEmptyUiMessage(2);
					}
				});
				break;
			case 2:
				AppContext.getApi().thridLogin( loginType,uname, headurl, sex, openid, province, city, unionid, new JsonCallback<LoginResponse>(LoginResponse.class) {
					@Override
					public void onSuccess(LoginResponse login, Call call, Response response) {
						// Code 1 means success; this branch matches the password login's success
						// steps.
						if (login.getCode() == 1) {
							UmengUtils.onEvent(mContext,"thrid_login");
							// Push registration uses the user id, as a string, as the account.
							XGPushManager.registerPush(getApplicationContext(), "" + login.getData().getUser_id());
							Gson gson = new Gson();
							String data = gson.toJson(login.getData());
							SharePrefrenUtil.setIsLogin(true);
							SharePrefrenUtil.setUserinfo(data);
							// Reads back the user info just stored to build the local chat user
							// record.
							DataBean datas = SharePrefrenUtil.getInfo();
							ChatUserInfo info = new ChatUserInfo(datas.getUser_id(), datas.getHead_photo(), datas.getName());
							DataManger.addInfo(info);
							Utils.dismissProcessDialog();
							// Result code 120 tells the caller that login succeeded. On failure
							// the activity stays open for another attempt.
							setResult(120);
							finishAnimationActivity();
						}else{
							Utils.dismissProcessDialog();
							ToastUtil.showTextToast("登录失败");
						}
					}
				});
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the title bar back button is wired to this listener, so any click here closes the
		// screen.
		super.onClick(v);
		finishAnimationActivity();
	}
	/**
	 * Dispatches the screen's buttons by view id.
	 */
	public void things(View v){
		switch (v.getId()){
			case R.id.regist_btn://注册
				Intent intent=new Intent();
				intent.setClass(this,RegisterActivity.class);
				startAnimationActivity(intent);
				break;
			case R.id.wxlogin://微信登录
				// Auth starts only if WeChat is installed; the resulting code returns through
				// login_handler.
				if(weixin.isAppInstalled()){
					weixin.auth(null);
				}else{
					ToastUtil.showTextToast("您的手机未安装微信！");
				}

				break;
			case R.id.qqlogin://qq登录

				qqLogin();


				break;
			case R.id.weibologin://新浪微博登录

				weiboLogin();


				break;
			case R.id.find_pwd_btn://找回密码
				Intent r=new Intent();
				r.setClass(this,FindPwdActivity.class);
				startAnimationActivity(r);

				break;
			case R.id.login_btn://登陆
				name=mViewDelegate.username.getText().toString();
				pwd=mViewDelegate.userpwd.getText().toString();
				// The inputs are not trimmed, so values made only of spaces pass this check.
				if("".equals(name)||pwd.equals("")) {
					ToastUtil.showTextToast("请正确输入手机号或密码");
					return;
				}else{
					Utils.showProcessDialog(this,"正在登录...");
				AppContext.getApi().login(name, pwd,new JsonCallback<LoginResponse>(LoginResponse.class) {
					@Override
					public void onSuccess(LoginResponse login, Call call, Response response) {
						if (login.getCode() == 1) {
							UmengUtils.onEvent(mContext,"login");
							XGPushManager.registerPush(getApplicationContext(), "" + login.getData().getUser_id());
							Gson gson = new Gson();
							String data = gson.toJson(login.getData());
							SharePrefrenUtil.setIsLogin(true);
							SharePrefrenUtil.setUserinfo(data);
							DataBean datas = SharePrefrenUtil.getInfo();
							ChatUserInfo info = new ChatUserInfo(datas.getUser_id(), datas.getHead_photo(), datas.getName());
							DataManger.addInfo(info);
							Utils.dismissProcessDialog();
							setResult(120);
							finishAnimationActivity();
						} else {
							Utils.dismissProcessDialog();
							ToastUtil.showTextToast("登录失败,账号或密码错误！");
						}
					}
				});
				}
				break;
				default:break;
		}

	}
	private void weiboLogin() {
		mSsoHandler.authorize(new AuthListener());
	}
	class AuthListener implements WeiboAuthListener {


		@Override
		public void onComplete(Bundle values) {
			// The token is saved only when its session is valid. The user lookup runs either way,
			// using the raw "access_token" value from the bundle.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			final String sinaToken = values.getString("access_token");
			if(mAccessToken.isSessionValid()){
				AccessTokenKeeper.writeAccessToken(mContext,mAccessToken);
			}
			AppContext.getApi().getSinaUser(sinaToken, mAccessToken.getUid(),new JsonCallback<SinaUser>(SinaUser.class) {
				@Override
				public void onSuccess(SinaUser sinaUser, Call call, Response response) {
					suser= sinaUser;
					// The progress dialog appears only once the Weibo profile has arrived, so
					// cancel and error need nothing to close.
					Utils.showProcessDialog(mContext,"正在登录...");

					uname=suser.getName();
					headurl=suser.getAvatar_hd();
					// Maps "m" to "1", "f" to "2", and anything else to "0", the same codes as the
					// QQ flow.
					String gender = suser.getGender();
					if(gender.equals("m")){
						sex="1";
					}else if(gender.equals("f")){
						sex="2";
					}else{
						sex="0";
					}
					// Location "A B" gives city "A" and province "B". A single word leaves
					// province as one space.
					city=suser.getLocation().split(" ")[0];
					if(suser.getLocation().split(" ").length>1){
						province=suser.getLocation().split(" ")[1];
					}else{
						province=" ";
					}
					// The Weibo user id serves as the openid sent to thridLogin.
					openid=String.valueOf(suser.getId());
					loginType="3";

					sendEmptyUiMessage(2);
				}

			});

		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
		}
	}
	private void qqLogin() {

		loginlistener = new loginListener();

		mTencent.login(this, "all", loginlistener);



	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// QQ results are picked out by REQUEST_LOGIN. Every result is also passed to the Weibo
		// handler whenever it exists.
		if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
			Tencent.onActivityResultData(requestCode, resultCode, data, loginlistener);
		}
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	public class loginListener implements IUiListener {
		private	String accessToken,expires;
		@Override
		public void onComplete(Object response) {

			ToastUtil.showTextToast("授权成功");

			try {

				// If any key is missing, the exception is printed and the fields not yet read keep
				// their earlier values.
				openid = ((JSONObject) response).getString("openid");

				accessToken = ((JSONObject) response).getString("access_token");
				expires = ((JSONObject) response).getString("expires_in");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The openid and token must be set on mTencent before getQQToken, so that the token
			// used for the profile request carries them.
			mTencent.setOpenId(openid);

			mTencent.setAccessToken(accessToken, expires);

			QQToken qqToken = mTencent.getQQToken();

			UserInfo info = new UserInfo(getApplicationContext(), qqToken);

			info.getUserInfo(new IUiListener() {

				@Override
				public void onComplete(Object userResponse) {
					try {
						JSONObject json = (JSONObject) userResponse;
						// Maps the gender strings to the same "1", "2" and "0" codes used for
						// Weibo.
						if(json.getString("gender").equals("男")){
							sex = "1";
						}else if(json.getString("gender").equals("女")){
							sex="2";
						}else{
							sex="0";
						}
						uname = json.getString("nickname");
						headurl = json.getString("figureurl_qq_2");
						province=json.getString("province");
						city = json.getString("city");
						// The dialog is shown only after the profile parses; a JSONException skips
						// both the dialog and the submit.
						Utils.showProcessDialog(LoginActivity.this,"正在登录...");
						loginType="2";
						sendEmptyUiMessage(2);

					} catch (JSONException e) {
						e.printStackTrace();

					}
				}

				@Override
				public void onCancel() {

				}

				@Override
				public void onError(UiError uiError) {
				}
			});


		}

		@Override
		public void onError(UiError uiError) {
			String errorMessage = uiError.errorMessage;


		}

		@Override
		public void onCancel() {

			ToastUtil.showTextToast("取消");

		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WeChat helper and clears the static handler so nothing can post to a
		// destroyed activity.
		weixin.close();
		login_handler=null;
	}
}
