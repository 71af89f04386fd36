/*
 * Password step of registration. The user enters a password for the phone passed in the intent,
 * and the button switches to the active background as soon as the field has text. Submitting calls
 * the register API. On success the screen closes. The exact message "error: registered phone."
 * opens a dialog with cancel and login buttons, and any other failure shows a toast.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.RegisterResponse;
import com.pridavio.freetime.util.DensityUtil;
import com.pridavio.freetime.view.SettingPswUI;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SettingPswActivity extends BaseBackActivity<SettingPswUI> {
    String phone;
    EditText etpassword;
    Button btn_login;
    /**
     * Held in a field so the dialog's own button handlers can dismiss it.
     */
    CommonDialog mDialog;
    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void bindEventListener() {
        mViewDelegate.setOnClickListener(this, R.id.btn_login,R.id.iv_close);
    }

    @Override
    protected Class<SettingPswUI> getDelegateClass() {
        return SettingPswUI.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etpassword = mViewDelegate.get(R.id.setting_pwd);
        btn_login = mViewDelegate.get(R.id.btn_login);
        phone  = getIntent().getStringExtra("phone");

        // Only the button's background follows the field's emptiness; nothing here disables the
        // button, so onClick repeats the empty check.
        etpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtil.isEmpty(s.toString())) {
                    btn_login.setBackgroundResource(R.drawable.btn_blue_bg);
                } else {
                    btn_login.setBackgroundResource(R.drawable.btn_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finishAnimationActivity();
                break;

            case R.id.btn_login:

                String password=etpassword.getText().toString();

                if(TextUtil.isEmpty(password)){
                    ToastUtil.showTextToast("请输入密码");
                    return;
                }
             // The phone is passed as both of the first two arguments, and the fourth argument is
             // an empty string.
             AppContext.getApi().register(phone, phone,
                         password, "", new JsonCallback<RegisterResponse>(RegisterResponse.class) {
                         @Override
                         public void onSuccess(RegisterResponse data, Call call, Response response) {
                             if(data.code == 1){
                                 HashMap<String,String> map = new HashMap<>();
                                 map.put("name",data.getData().name);
                                 map.put("phone",data.getData().phone);

                                 ToastUtil.showTextToast("注册成功");
                                 finishAnimationActivity();
                             }else if (data.getMsg().equals("error: registered phone.")){
                                 showdialog();
                             }else {
                              ToastUtil.showTextToast("注册失败");
                             }
                         }


                     });

                break;
        }
    }

    /**
     * Builds the already-registered dialog from the pop_evaluate layout, sets its prompt and
     * button labels through mRootView after construction, then shows it. Both buttons finish this
     * screen; only the first one dismisses the dialog before finishing.
     */
    private void showdialog() {
        mDialog = new CommonDialog(mContext, R.layout.pop_evaluate) {
            @Override
            public void convert(final DialogViewHolder holder) {
                holder.setOnClick(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        finishAnimationActivity();

                    }
                });
                // The login button finishes the screen without calling dismiss first, unlike the
                // cancel button above.
                holder.setOnClick(R.id.evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishAnimationActivity();
                    }
                });

            }
        };
        // Labels are set here, outside convert, replacing whatever text the pop_evaluate layout
        // carries for this prompt.
        TextView text = (TextView) mDialog.mRootView.findViewById(R.id.text1);
        text.setText("您的手机号已经注册过啦");
        Button btn = (Button) mDialog.mRootView.findViewById(R.id.feedback);
        Button btn1 = (Button) mDialog.mRootView.findViewById(R.id.evaluate);
        btn.setText("取消");
        btn1.setText("登录");
        // Width is two thirds of the screen (1080 px gives 720) and height wraps the content.
        // Touching outside does not cancel, so the user must pick a button.
        mDialog.setWidthAndHeight(DensityUtil.getScreenWidth((Activity) mContext) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(false).showDialog();
    }
}
