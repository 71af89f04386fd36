/*
 * A three-step password reset screen in which the label on regist_btn is the step state: "提交"
 * checks the phone number and requests an SMS code, "确定" sends the entered code for checking, and
 * "确认修改" submits the new password. The regist_phone field first holds the phone number and is then
 * cleared and reused for the code, so the number is kept in the phone field for the later
 * requests. A successful code request starts a countdown through UI messages that ticks once a
 * second in handleUiMessage. At zero it makes regist_phone_time clickable again so the user can
 * ask for a new code.
 */
package com.pridavio.freetime.activity;

import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.RegisterGetCodeResponse;
import com.pridavio.freetime.entitys.RegisterResponse;
import com.pridavio.freetime.util.RegularUtils;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.view.FindpwdUI;

import okhttp3.Call;
import okhttp3.Response;

public class FindPwdActivity extends BaseBackActivity<FindpwdUI> {
    /**
     * Phone number captured in step one and reused for resend, code check and reset, since
     * regist_phone no longer shows it after getCode clears that field.
     */
    String phone;

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("找回密码");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before closing; with no focused view there is no window
                // token to pass, hence the null check.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finishAnimationActivity();
            }
        });
    }

    @Override
    protected Class<FindpwdUI> getDelegateClass() {
        return FindpwdUI.class;
    }

    /**
     * Routes taps by view id: the resend link requests a new code straight away, and regist_btn
     * runs whichever step its current label names.
     */
    public void things(View view){
        switch (view.getId()){
            case R.id.regist_phone_time:
                Utils.showProcessDialog(this, "获取验证码...");
                getCode();
                break;
            case R.id.regist_btn:
                // The label is set by the callbacks below, so each tap moves the flow forward only
                // after the server has answered the previous step.
                if("提交".equals(mViewDelegate.regist_btn.getText().toString())){
                    // 1. 获取验证码
                    if (!RegularUtils.checkPhone(mViewDelegate.regist_phone.getText().toString())) {
                        ToastUtil.showTextToast("请正确输入您的联系电话");
                        return;
                    }
                    //获取验证码
                    phone = mViewDelegate.regist_phone.getText().toString();
                    Utils.showProcessDialog(this, "获取验证码...");
                    getCode();

                }else if("确定".equals(mViewDelegate.regist_btn.getText())){
                    // 2. 验证验证码
                    if (mViewDelegate.regist_phone.getText().toString().equals("")) {
                        ToastUtil.showTextToast("请正确输入您的验证码");
                        return;
                    }
                    Utils.showProcessDialog(this, "正在验证...");
                    AppContext.getApi().checkCode(mViewDelegate.regist_phone.getText().toString(),phone,new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
                        @Override
                        public void onSuccess(RegisterGetCodeResponse re, Call call, Response response) {
                            Utils.dismissProcessDialog();
                            // A response code of 1 counts as a valid code: the phone/code views
                            // are hidden, the two password fields appear, and the button moves to
                            // the final step.
                            if(re.getCode()==1){
                                mViewDelegate.regist_name.setVisibility(View.VISIBLE);
                                mViewDelegate.regist_pwd.setVisibility(View.VISIBLE);
                                mViewDelegate.regist_btn.setText("确认修改");
                                mViewDelegate.regist_phone.setVisibility(View.GONE);
                                mViewDelegate.regist_phone_time.setVisibility(View.GONE);
                                mViewDelegate.regist_phone_info.setVisibility(View.GONE);
                            }else{
                                ToastUtil.showTextToast("您输入的验证码错误");
                            }

                        }
                    });

                }else if("确认修改".equals(mViewDelegate.regist_btn.getText())){
                    // 3. 保存密码
                    if(mViewDelegate.regist_pwd.getText().toString().equals("") || mViewDelegate.regist_name.getText().toString().equals("")){
                        ToastUtil.showTextToast("请正确输入您的密码");
                        return;
                    }
                    if(!mViewDelegate.regist_pwd.getText().toString().equals(mViewDelegate.regist_name.getText().toString())){
                        ToastUtil.showTextToast("两次密码输入不一致");
                        return;
                    }
                    Utils.showProcessDialog(this, "修改中...");
                    // regist_phone is hidden but not cleared after verification, so it still
                    // supplies the verified code alongside the stored phone.
                    AppContext.getApi().findPassword(phone, mViewDelegate.regist_phone.getText().toString(), mViewDelegate.regist_pwd.getText().toString(),new JsonCallback<RegisterResponse>(RegisterResponse.class) {
                        @Override
                        public void onSuccess(RegisterResponse data, Call call, Response response) {
                            Utils.dismissProcessDialog();
                            if(data.getCode() == 1){
                                finishAnimationActivity();
                                ToastUtil.showTextToast("修改成功");
                            }else{
                                ToastUtil.showTextToast("修改失败");
                            }

                        }
                    });
                }

                break;

        }


    }

    private void getCode(){
        // Blocks repeat taps on the resend link while a request is pending; only the countdown
        // reaching 0 makes it clickable again.
        mViewDelegate.regist_phone_time.setClickable(false);
        AppContext.getApi().getCode(phone,new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
            @Override
            public void onSuccess(RegisterGetCodeResponse data, Call call, Response response) {
                Utils.dismissProcessDialog();
                if(data.getCode() == 1){
                    // The stored phone is appended after the styled HTML text shown in
                    // regist_phone_info.
                    String html = "我们已发送<font color='#FF0000'>验证短信</font>到这个号码\n" + phone;
                    mViewDelegate.regist_phone_info.setVisibility(View.VISIBLE);
                    mViewDelegate.regist_phone_time.setVisibility(View.VISIBLE);
                    mViewDelegate.regist_btn.setText("确定");
                    mViewDelegate.regist_phone.setText("");
                    mViewDelegate.regist_phone.setHint("验证码");
                    mViewDelegate.regist_phone_info.setText(Html.fromHtml(html));
                    // Starts the countdown at 60 seconds; handleUiMessage receives it as msg.what.
                    sendEmptyUiMessage(60);
                }else{
                    ToastUtil.showTextToast("验证码申请失败");
                }

            }
        });
     
    }

    @Override
    protected void handleUiMessage(Message msg) {
        // A what of -1 is ignored, so such a message never touches the countdown views.
        if(msg.what == -1){
            return;
        }else if(msg.what == 0){
            mViewDelegate.regist_phone_time.setText("收不到验证码?");
            mViewDelegate.regist_phone_time.setTextColor(getResources().getColor(R.color.price_color));
            mViewDelegate.regist_phone_time.setClickable(true);
        }else{
            mViewDelegate.regist_phone_time.setText("接收信息大约还需"+msg.what+"秒");
            // Pre-decrement re-posts the next value after one second: 60 shows 60 seconds and
            // schedules 59, and so on, until 0 reaches the branch above and the loop stops.
            getUiHandler().sendEmptyMessageDelayed(--msg.what, 1000);
        }
    }


}
