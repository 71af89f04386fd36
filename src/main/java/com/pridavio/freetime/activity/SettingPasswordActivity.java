/*
 * Password reset screen. The phone number from the intent is shown in the title, but both the code
 * request and the reset call use the phone in the cached user info. After a successful code
 * request, a 60-second resend countdown runs: the countdown Runnable sends message 1, whose
 * handler updates the label and reposts the Runnable a second later until time reaches 0, when
 * message 2 resets the button. Submitting checks for a non-empty code and password and calls the
 * find-password API.
 */
package com.pridavio.freetime.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.RegisterGetCodeResponse;
import com.pridavio.freetime.entitys.RegisterResponse;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.view.SettingPasswordUI;

import okhttp3.Call;
import okhttp3.Response;

public class SettingPasswordActivity extends BaseBackActivity<SettingPasswordUI> {
    EditText etCode;
    EditText etPassword;
    TextView tvTitle;
    TextView tvCode;
    private String phone;
    /**
     * Seconds left before the code can be resent; only countdown decreases it, and message 2
     * restores it to 60.
     */
    int time = 60;
    Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // Stops at 0 but still sends message 1, so the handler sees 0 and ends the loop.
            if (time != 0) {
                time--;
               }
            sendEmptyUiMessage(1);
            }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etCode = mViewDelegate.get(R.id.user_code);
        etPassword = mViewDelegate.get(R.id.user_pwd);
        tvTitle=mViewDelegate.get(R.id.title);
        tvCode=mViewDelegate.get(R.id.tv_code);

        phone=getIntent().getStringExtra("phone");
        tvTitle.setText(Html.fromHtml("正在设置账号<font  color='#C9AB79'>"+phone+"</font>的密码"));

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("密码设置");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimationActivity();
            }
        });
        mViewDelegate.setOnClickListener(this,R.id.btn_login,R.id.tv_code);
    }

    @Override
    protected Class<SettingPasswordUI> getDelegateClass() {
        return SettingPasswordUI.class;
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 1:
                tvCode.setText(time + "s");
                // The Runnable is reposted before the zero check, and removeCallbacks below
                // cancels that repost once time is 0. Trace: "60s" is set on success, then 59s,
                // 58s and so on down to "0s", after which message 2 shows the resend text.
                getUiHandler().postDelayed(countdown, 1000);
                if (time == 0) {
                    getUiHandler().sendEmptyMessage(2);
                    getUiHandler().removeCallbacks(countdown);
                }
                break;
            case 2:
                time = 60;
                tvCode.setClickable(true);
                tvCode.setText("重新发送");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_code:
                // This local phone shadows the field: the code goes to the cached user's number,
                // not the one shown in the title.
                String phone = SharePrefrenUtil.getInfo().getPhone();
                AppContext.getApi().getCode(phone,new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
                    @Override
                    public void onSuccess(RegisterGetCodeResponse data, Call call, Response response) {
                        if(data.getCode()==1){
                            ToastUtil.showTextToast("请注意查收验证码");
                            // The view is made unclickable until message 2 re-enables it, so the
                            // countdown cannot be started again from it while it runs.
                            tvCode.setClickable(false);
                            tvCode.setText("60s");
                            getUiHandler().postDelayed(countdown, 1000);
                        }else {
                            ToastUtil.showTextToast("获取验证码失败");
                        }

                    }
                });
                break;
            case R.id.btn_login:
                String password=etPassword.getText().toString();
                String code=etCode.getText().toString();

                // The code is checked before the password; both only need to be non-empty.
                if(TextUtils.isEmpty(code)){
                    ToastUtil.showTextToast("请输入验证码");
                    return;
                }
                if(TextUtils.isEmpty(password)){
                    ToastUtil.showTextToast("请输入密码");
                    return;
                }

                AppContext.getApi().findPassword(SharePrefrenUtil.getInfo().getPhone(),code,password, new JsonCallback<RegisterResponse>(RegisterResponse.class) {
                    @Override
                    public void onSuccess(RegisterResponse data, Call call, Response response) {
                        Utils.dismissProcessDialog();
                        // Code 1 closes the screen and then shows the success toast; any other
                        // code keeps the form open for another try.
                        if(data.getCode() == 1){
                            finishAnimationActivity();
                            ToastUtil.showTextToast("修改成功");

                        }
                        else{
                            ToastUtil.showTextToast("修改失败");

                        }
                    }
                });
                break;
        }
    }

}
