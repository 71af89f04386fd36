/*
 * View delegate for the activity_login layout. initWidget binds the name and password inputs, the
 * login button, the loading container and three third-party login text views. It only looks views
 * up, so visibility and listeners are left to callers, and the fields are null before initWidget.
 */
package com.pridavio.freetime.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class LoginUI extends AppDelegate {

    public EditText username;
    public EditText userpwd;
    public TextView login_btn;
    public LinearLayout loading;
    public TextView qqlogin;
    public TextView wxlogin;
    public TextView weibologin;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        username = get(R.id.user_name);
        userpwd = get(R.id.user_pwd);
        login_btn = get(R.id.login_btn);
        loading = get(R.id.loading);
        qqlogin = get(R.id.qqlogin);
        wxlogin = get(R.id.wxlogin);
        weibologin = get(R.id.weibologin);
    }
}
