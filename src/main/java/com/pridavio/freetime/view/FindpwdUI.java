/*
 * View delegate for the activity_findpwd layout. initWidget binds the phone, name and password
 * inputs, the two phone hint texts, the submit button and the loading view with its text. It then
 * hides the loading view, both hint texts and the name and password inputs, so callers that need
 * those must make them visible again.
 */
package com.pridavio.freetime.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class FindpwdUI extends AppDelegate {

    public EditText regist_phone;
    public EditText regist_name;
    public EditText regist_pwd;
    public TextView regist_phone_info, regist_phone_time;
    public TextView regist_btn;
    public View loading;
    public TextView loading_text;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_findpwd;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        regist_phone = get(R.id.regist_phone);
        regist_phone_info = get(R.id.regist_phone_info);
        regist_phone_time = get(R.id.regist_phone_time);
        regist_name = get(R.id.regist_name);
        regist_pwd = get(R.id.regist_pwd);
        regist_btn = get(R.id.regist_btn);
        loading_text = get(R.id.loading_text);
        loading = get(R.id.loading);
        // Hiding in code sets the starting visibility here no matter what the layout file
        // declares.
        loading.setVisibility(View.GONE);
        regist_phone_info.setVisibility(View.GONE);
        regist_phone_time.setVisibility(View.GONE);
        regist_name.setVisibility(View.GONE);
        regist_pwd.setVisibility(View.GONE);
    }
}
