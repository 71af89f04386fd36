/*
 * Shows a web page in a WebView, using the url and title intent extras. The page is set up and
 * loaded in onResume, so it loads again each time the screen returns to the foreground, and the
 * back arrow just closes the activity.
 */
package com.pridavio.freetime.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridavio.freetime.R;
import com.pridavio.freetime.base.BaseActivity;

public class DynamicContentActivity extends BaseActivity {
    private WebView content_wv;
    private TextView tv_title;
    private String url;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dynamic_content;
    }

    @Override
    protected void initView() {
        content_wv = (WebView) findViewById(R.id.content_wv);
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        tv_title = (TextView) findViewById(R.id.title_tv);
        tv_title.setText(title);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewData() {

    }
    @Override
    protected void onResume() {
        super.onResume();

        content_wv.getSettings().setJavaScriptEnabled(true);
        content_wv.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        content_wv.setWebViewClient(new WebViewClient());
        content_wv.loadUrl(url);
    }
    /**
     * 返回箭头的点击事件
     * */
    public void back(View v) {
        finish();
    }
}
