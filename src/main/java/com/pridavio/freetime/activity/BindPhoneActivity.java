/*
 * Runs one screen in three modes, picked by the "type" intent extra: phone registration (1),
 * password recovery (2) and phone binding (3). The user enters a phone number, requests an SMS
 * code and confirms; the code is first checked with checkCode, and only then does Modifi take the
 * mode-specific step. A 60-second resend countdown is shared between the countdown Runnable and
 * handleUiMessage through the time field and the UI handler. The text watchers only recolor the
 * confirm button, and onClick re-validates the input itself.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.entitys.RegisterGetCodeResponse;
import com.pridavio.freetime.entitys.RegisterResponse;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.util.RegularUtils;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.view.FindpswUI;

import okhttp3.Call;
import okhttp3.Response;

public class BindPhoneActivity extends BaseBackActivity<FindpswUI> {
    EditText etPhone;
    EditText etcode;
    EditText etpassword;
    TextView tvCode;
    LinearLayout llsetting;

    TextView tvTitle;
    Button btnSure;
    TextView tvFind;
    private CommonDialog dialog;

    /**
     * Seconds left before another code can be requested. The countdown Runnable lowers it, and
     * handleUiMessage message 2 resets it to 60.
     */
    int time = 60;

    /**
     * Screen mode, defaulting to 1 when the extra is absent. It decides the title, which watchers
     * are attached and which branch Modifi takes.
     */
    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etPhone = mViewDelegate.get(R.id.user_name);
        etcode = mViewDelegate.get(R.id.user_pwd);
        etpassword = mViewDelegate.get(R.id.setting_pwd);
        tvCode = mViewDelegate.get(R.id.tv_code);
        llsetting = mViewDelegate.get(R.id.setting);
        tvTitle = mViewDelegate.get(R.id.title);
        btnSure = mViewDelegate.get(R.id.btn_login);
        tvFind = mViewDelegate.get(R.id.tv_find);
        type = getIntent().getIntExtra("type", 1);

        // A type other than 1, 2 or 3 matches no case, so no watchers are attached and the title
        // keeps whatever the layout sets.
        switch (type) {
            case 1:
                tvTitle.setText("手机号注册");
                setlistener();
                break;
            case 2:
                // Only recovery mode shows the new-password row and swaps the button text, so only
                // this mode needs the three-field watcher set.
                llsetting.setVisibility(View.VISIBLE);
                tvTitle.setText("找回密码");
                btnSure.setText("确定");
                tvFind.setVisibility(View.GONE);
                changelistener();
                break;
            case 3:
                tvTitle.setText("手机号绑定");
                setlistener();
                break;
        }
    }

    /**
     * Attaches one watcher to the phone field and one to the code field, each running the same
     * test. The button turns blue only when both fields are non-empty. This is purely visual: the
     * click handler performs its own checks.
     */
    private void setlistener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtil.isEmpty(etPhone.getText().toString()) && !TextUtil.isEmpty(etcode.getText().toString())) {
                    btnSure.setBackgroundResource(R.drawable.btn_blue_bg);

                } else {
                    btnSure.setBackgroundResource(R.drawable.btn_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtil.isEmpty(etPhone.getText().toString()) && !TextUtil.isEmpty(etcode.getText().toString())) {
                    btnSure.setBackgroundResource(R.drawable.btn_blue_bg);

                } else {
                    btnSure.setBackgroundResource(R.drawable.btn_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same scheme as setlistener, but with three watchers. Each one also requires the password
     * field to be non-empty before the button turns blue.
     */
    private void changelistener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtil.isEmpty(etPhone.getText().toString()) && !TextUtil.isEmpty(etcode.getText().toString()) && !TextUtils.isEmpty(etpassword.getText().toString())) {
                    btnSure.setBackgroundResource(R.drawable.btn_blue_bg);

                } else {
                    btnSure.setBackgroundResource(R.drawable.btn_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtil.isEmpty(etPhone.getText().toString()) && !TextUtil.isEmpty(etcode.getText().toString()) && !TextUtils.isEmpty(etpassword.getText().toString())) {
                    btnSure.setBackgroundResource(R.drawable.btn_blue_bg);

                } else {
                    btnSure.setBackgroundResource(R.drawable.btn_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtil.isEmpty(etPhone.getText().toString()) && !TextUtil.isEmpty(etcode.getText().toString()) && !TextUtils.isEmpty(etpassword.getText().toString())) {
                    btnSure.setBackgroundResource(R.drawable.btn_blue_bg);

                } else {
                    btnSure.setBackgroundResource(R.drawable.btn_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //    计时器
    Runnable countdown = new Runnable() {
        // Each run lowers time by one, holding it at 0, then hands off to handleUiMessage. That
        // handler, not this Runnable, schedules the next tick.
        @Override
        public void run() {
            if (time == 0) {

            } else {
                time--;
            }

            sendEmptyUiMessage(1);
        }
    };

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void handleUiMessage(Message msg) {
        // Message 1 redraws the countdown and message 2 ends it. Trace: a successful code request
        // shows "60s" and posts the first tick; after 1s time becomes 59 and "59s" is drawn. After
        // 60 ticks "0s" is drawn and message 2 restores the resend button.
        switch (msg.what) {
            case 1:
                tvCode.setText(time + "s");
                // The next tick is posted before the zero test. When time reaches 0, the
                // removeCallbacks below cancels that post, so the loop stops exactly once.
                getUiHandler().postDelayed(countdown, 1000);
                if (time == 0) {
                    getUiHandler().sendEmptyMessage(2);
                    getUiHandler().removeCallbacks(countdown);
                }
                break;
            case 2:
                // Reset here so the next successful request starts again from 60.
                time = 60;
                tvCode.setClickable(true);
                tvCode.setText("重新发送");
                break;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEventListener() {
        // Every registered view shares the onClick switch below, keyed by view id.
        mViewDelegate.setOnClickListener(this, R.id.tv_find, R.id.btn_login, R.id.tv_code, R.id.iv_close);
    }


    @Override
    protected Class<FindpswUI> getDelegateClass() {
        return FindpswUI.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finishAnimationActivity();
                break;
            case R.id.tv_code:
                final String phone1 = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    ToastUtil.showTextToast("请输入电话号");
                    return;
                }
                // The format check only runs after the emptiness check has passed, so each failure
                // gets its own toast.
                if (!RegularUtils.checkPhone(phone1)) {
                    ToastUtil.showTextToast("请输入正确的电话号");
                    return;
                }
                // A response code of 1 locks the resend button and starts the countdown. Any other
                // code leaves it clickable, so the user can try again at once.
                AppContext.getApi().getCode(phone1, new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
                    @Override
                    public void onSuccess(RegisterGetCodeResponse registerGetCodeResponse, Call call, Response response) {
                        if (registerGetCodeResponse.getCode() == 1) {
                            ToastUtil.showTextToast("请注意查收验证码");
                            tvCode.setClickable(false);
                            tvCode.setText("60s");
                            getUiHandler().postDelayed(countdown, 1000);
                        } else {
                            ToastUtil.showTextToast("获取验证码失败");
                        }
                    }
                });
                break;


            // Checks run in this order: phone present, phone well formed, code present. The
            // password is not checked here; recovery mode checks it in Modifi.
            case R.id.btn_login:
                final String phone = etPhone.getText().toString();
                final String code = etcode.getText().toString();
                final String password = etpassword.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showTextToast("请输入电话号");
                    return;
                }
                if (!RegularUtils.checkPhone(phone)) {
                    ToastUtil.showTextToast("请输入正确的电话号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showTextToast("请输入验证码");
                    return;
                }

                // The SMS code is verified with the server before any mode-specific request. A
                // response code of 1 hands phone, code and password on to Modifi.
                AppContext.getApi().checkCode(code, phone, new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
                    @Override
                    public void onSuccess(RegisterGetCodeResponse data, Call call, okhttp3.Response response) {
                        Utils.dismissProcessDialog();
                        if (data.getCode() == 1) {
                            Modifi(phone, code,password);

                        } else {
                            ToastUtil.showTextToast("您输入的验证码错误");
                        }
                    }
                });


                break;
            case R.id.tv_find:
                // Builds a dialog from dialog_hint whose cancel view dismisses it. The dismiss
                // call reaches the field through the anonymous class, and the field is assigned
                // before showDialog runs.
                dialog = new CommonDialog(this, R.layout.dialog_hint) {
                    @Override
                    public void convert(DialogViewHolder holder) {
                        holder.setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                };
                // The width is four fifths of the screen width; for example, a 1080-pixel-wide
                // screen gives 864 pixels. The height wraps its content.
                dialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setCanceledOnTouchOutside(true)
                        .fromBottomToMiddle()
                        .showDialog();
                break;
        }
    }

    /**
     * Runs only after checkCode has accepted the code, and branches on type just as onCreate does.
     */
    private void Modifi(String phone, String code,String password) {
        switch (type) {
            case 1:
                // Registration continues on SettingPswActivity with the verified phone. This
                // screen is then finished, so going back skips it.
                Intent setting = new Intent(this, SettingPswActivity.class);
                setting.putExtra("phone", phone);
                startAnimationActivity(setting);
                finish();
                break;
            case 2:
                // In recovery mode the empty-password check comes after the server has accepted
                // the code.
                if(TextUtils.isEmpty(password)){
                    ToastUtil.showTextToast("请输入密码");
                    return;
                }
                AppContext.getApi().findPassword(phone, code, password, new JsonCallback<RegisterResponse>(RegisterResponse.class) {

                    @Override
                    public void onSuccess(RegisterResponse data, Call call, okhttp3.Response response) {
                        Utils.dismissProcessDialog();
                        if (data.getCode() == 1) {
                            finishAnimationActivity();
                            ToastUtil.showTextToast("修改成功");
                        } else {
                            ToastUtil.showTextToast("修改失败");
                        }
                    }
                });
                break;
            case 3:
                // Binding sends the phone as the fourth argument and empty strings for the rest.
                AppContext.getApi().editeInfo("","","",phone,"",new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity data, Call call, okhttp3.Response response) {
                        if (data.getCode() == 1) {
                            Gson gson=new Gson();
                            // On success the cached user info gets the new phone and is stored
                            // again as Gson JSON. The caller then receives result code 0 with the
                            // phone under "text".
                            DataBean userInfo = SharePrefrenUtil.getInfo();
                            userInfo.setPhone(phone);
                            SharePrefrenUtil.setUserinfo(gson.toJson(userInfo));
                            Intent intent = new Intent();
                            intent.putExtra("text", phone);
                            setResult(0, intent);
                            finishAnimationActivity();
                        } else {
                            // A failure message of exactly "registered phone" gets the
                            // already-registered toast; any other message is shown as already
                            // bound.
                            if(data.getMsg().equals("registered phone")){
                                ToastUtil.showTextToast("该手机号已被注册");
                            }else{
                                ToastUtil.showTextToast("该手机号已被绑定");
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so it cannot run after the screen is destroyed.
        getUiHandler().removeCallbacks(countdown);
    }
}
