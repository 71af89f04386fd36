/*
 * Binds the registration form's name, password, phone and user_yzm inputs, plus headpic,
 * headpictxt, nyzm and regg. setYzmFocus moves input focus to user_yzm.
 */
package com.pridavio.freetime.view;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenor.sheep.mvp.view.AppDelegate;
import com.pridavio.freetime.R;

public class RegisterUI extends AppDelegate {

    public TextView regg;
    public EditText user_name;
    public EditText user_pwd;
    public EditText user_phone;
    public EditText user_yzm;
    public TextView nyzm;
    public ImageView headpic;
    public TextView headpictxt;
    public TextView ntag;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        user_name = get(R.id.user_name);
        user_pwd = get(R.id.user_pwd);
        user_phone = get(R.id.user_phone);
        headpictxt =  get(R.id.headpictxt);
        headpic =  get(R.id.headpic);
        user_yzm = get(R.id.user_yzm);
        nyzm =  get(R.id.nyzm);
        regg =  get(R.id.regg);

    }

    /**
     * Requires initWidget to have run first, because user_yzm is bound there.
     */
    public void setYzmFocus() {
        user_yzm.requestFocus();
    }
}
