/*
 * Shares text with an optional image to Weibo from an activity, through the Weibo SDK. The
 * constructor builds the auth info and replaces the static share API, so every reader of
 * mWeiboShareAPI sees the most recently built instance. registerWb should run on that instance
 * before anything is sent. authWb starts SSO login and keeps its handler in the static
 * mSsoHandler. sendMultiMessage reads the stored token and passes the request to the share API.
 * Both paths use AuthListener, which saves a token only when it is valid.
 */
package com.pridavio.freetime.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博分享：注册、授权、发送文字加图片。
 * 分享结果由微博客户端通过 onNewIntent 返回，页面用 mWeiboShareAPI.handleWeiboResponse 处理；
 * 授权结果通过 onActivityResult 交给 mSsoHandler。
 */
public class ShareWb {

    /**
     * Static and reassigned by each constructor call, so pages handling the client's response use
     * whichever instance was built last.
     */
    public static IWeiboShareAPI mWeiboShareAPI;

    /**
     * authWb() 之前为 null
     */
    public static SsoHandler mSsoHandler;

    private Activity mActivity;
    private AuthInfo mAuthInfo;

    public ShareWb(Activity activity, String appKey, String redirectUrl, String scope) {
        this.mActivity = activity;
        this.mAuthInfo = new AuthInfo(activity, appKey, redirectUrl, scope);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, appKey);
    }

    /**
     * 向微博客户端注册本应用
     */
    public void registerWb() {
        mWeiboShareAPI.registerApp();
    }

    /**
     * SSO 授权，成功后保存 Token
     */
    public void authWb() {
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
        // Each call creates a new handler, which replaces any earlier one held in the static
        // field.
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * 发送一条微博：文字为 title + text + 链接 + extra，附带图片
     */
    public void sendMultiMessage(String title, String text, Bitmap image, String url, String extra) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // Only the url gets a space before it: title "A", text "B", url "u" and extra "!" give "AB
        // u!".
        textObject.text = title + text + " " + url + extra;
        weiboMessage.textObject = textObject;
        if (image != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(image);
            weiboMessage.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用时间戳区分每一次请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // The stored token string goes along with the auth info and a fresh AuthListener, so any
        // token the SDK reports back is saved the same way as after authWb.
        Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mActivity);
        mWeiboShareAPI.sendRequest(mActivity, request, mAuthInfo, token.getToken(), new AuthListener());
    }

    /**
     * 授权回调：拿到有效 Token 就保存
     */
    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            // Tokens that fail isSessionValid are dropped, and errors and cancels below do
            // nothing, so none of these three cases reaches the caller.
            if (token.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(mActivity, token);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }

        @Override
        public void onCancel() {
        }
    }
}
