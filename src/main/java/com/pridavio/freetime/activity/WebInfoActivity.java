/*
 * Shows a web page given in the launching Intent in a WebView, with collect and share buttons in
 * the title bar unless the Intent marks it as an ad. initData reads the extras and starts loading
 * the page; the loading view shown in bindEventListener stays up until onPageFinished. For pages
 * that are not ads it also requests a short form of shareurl, which the share button passes on
 * later. The collect button calls addLike or deleteLike depending on islike, and finish reports
 * the final state to the caller if that button was used.
 */
package com.pridavio.freetime.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.okhttputils.callback.StringCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.ThirdShareUtils;
import com.pridavio.freetime.util.WeiXinShareUtil;
import com.pridavio.freetime.view.WebInfoUI;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WebInfoActivity extends BaseBackActivity<WebInfoUI> {
    private WebView web;
    String id;
    String url;
    String img;
    String title;
    String shareurl, shortUrl;
    /**
     * Collection state, seeded from the "islike" extra and flipped only after the server answers
     * with code 1, so the icon and the result sent by finish follow the server's answer rather
     * than the tap.
     */
    boolean islike;
    /**
     * Set by any tap on the collect button, even when the user is sent to login instead, so finish
     * then returns a result.
     */
    private boolean clickLike;

    @Override
    protected void bindEventListener() {
        // web must be assigned here, because initData calls setWeb(web) and loadUrl on it.
        web = mViewDelegate.get(R.id.webview);
        showLoadingView();
        getBaseTitleBar().setLeftBackButton("", this);
    }

    @Override
    protected Class<WebInfoUI> getDelegateClass() {
        return WebInfoUI.class;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        img = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");
        shareurl = getIntent().getStringExtra("shareurl");
        islike = getIntent().getBooleanExtra("islike", false);
        // Ads get only a centre title: no collect or share buttons and no short-URL request.
        boolean isAds = getIntent().getBooleanExtra("isAds", false);

        setWeb(web);
        web.loadUrl(url);
        if (!isAds) {
            getShortUrl();
            getBaseTitleBar().setRightIcon1Button(islike ? R.mipmap.ncollect_2 : R.mipmap.ncollect_3, this);
            getBaseTitleBar().setRightIcon2Button(R.mipmap.nshare_3, this);
        } else {
            getBaseTitleBar().setCenterTitle(title);
        }
    }

    /**
     * Expects a JSON reply whose "urls" array holds objects with "url_short" and takes the first
     * entry; any parse failure is swallowed, which leaves shortUrl null.
     */
    private void getShortUrl() {
        AppContext.getApi().getShortUrl(shareurl, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject js = (JSONObject) new JSONObject(s).getJSONArray("urls").get(0);
                    shortUrl = js.getString("url_short");
                } catch (Exception e) {

                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void setWeb(WebView wv) {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setNeedInitialFocus(true);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, including pages reached through followed links.
                hideLoadingView();
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_back:
                finishAnimationActivity();
                break;
            case R.id.btn_img_right_1:
                clickLike = true;
                // A logged-out user is sent to NewLoginActivity and islike stays unchanged.
                if (SharePrefrenUtil.isLogin()) {
                    if (islike) {
                        deleteLike(id);
                    } else
                        addLike(id);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));

                }
                break;
            case R.id.btn_img_right_2:
                // Only shareurl is checked, so shortUrl may still be null if the request failed or
                // has not yet returned.
                if (!TextUtil.isEmpty(shareurl)) {
                    new ThirdShareUtils(this).fenxiang(title, img, shortUrl, "", shareurl, new WeiXinShareUtil(WebInfoActivity.this));
                }
                break;
        }
    }

    private void deleteLike(String infoid) {
        AppContext.getApi().deletLike(infoid, "3", new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity info = (BaseEntity) o;
                // Code 1 means success; any other code shows a failure toast and leaves islike and
                // the icon as they were.
                if (info.getCode() == 1) {
                    islike = false;
                    getBaseTitleBar().setRightIcon1Button(R.mipmap.ncollect_3, WebInfoActivity.this);
                } else
                    ToastUtil.showTextToast("操作失败");

            }
        });
    }

    public void addLike(String infoid) {
        AppContext.getApi().addLike(infoid, "3", new JsonCallback(BaseEntity.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                BaseEntity info = (BaseEntity) o;
                if (info.getCode() == 1) {
                    islike = true;
                    getBaseTitleBar().setRightIcon1Button(R.mipmap.ncollect_2, WebInfoActivity.this);
                } else
                    ToastUtil.showTextToast("操作失败");
            }
        });
    }

    @Override
    public void finish() {
        // Example: opened with islike true, the user uncollects successfully, so iscancel is true.
        if (clickLike) {
            Intent is = new Intent();
            is.putExtra("iscancel", !islike);
            setResult(RESULT_OK, is);
        }
        super.finish();
    }
}
