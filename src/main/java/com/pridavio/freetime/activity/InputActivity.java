/*
 * Edits one user field from a single text input: a nickname save, or, when opened with setphone, a
 * phone binding guarded by an SMS code countdown. things handles clicks. The save button sends the
 * nickname through editeInfo. The code button checks the phone, requests a code and starts a
 * countdown that handleUiMessage steps once a second. A message with what 65 submits the phone and
 * writes it into the saved user info. Results go back to the caller under the key text with result
 * code 0.
 */
package com.pridavio.freetime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.entitys.RegisterGetCodeResponse;
import com.pridavio.freetime.util.RegularUtils;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.view.InputUI;

import okhttp3.Call;
import okhttp3.Response;

public class InputActivity extends BaseBackActivity<InputUI> {
    private InputMethodManager inputMethodManager;
    /**
     * Form values sent by editeInfo; any not filled in before the call stay as empty strings.
     */
    private String phone = "", uname = "", email = "", stag = "";
    /**
     * Result intent that editeInfo fills and returns.
     */
    Intent intent = new Intent();

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // When the setphone extra is present, the plain input is hidden and the phone form is
        // shown instead.
        if (getIntent().getStringExtra("setphone") != null) {
            mViewDelegate.inputInfo.setVisibility(View.GONE);
            mViewDelegate.setphone.setVisibility(View.VISIBLE);
        }
        // A non-empty text extra pre-fills the input.
        if (getIntent().getStringExtra("text") == null || getIntent().getStringExtra("text").equals("")) {
        } else {
            mViewDelegate.inputInfo.setText(getIntent().getStringExtra("text"));
        }
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("修改信息");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the animated finish; this is skipped when no view has
                // focus.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finishAnimationActivity();
            }
        });
    }

    private void editeInfo() {
        // Sends all four fields, so only uname carries a value on the nickname path.
        AppContext.getApi().editeInfo(uname, stag, email,
                phone, "", new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        if (baseEntity.getCode() == 1) {
                            ToastUtil.showTextToast("修改成功");
                        } else {
                            // One specific server message maps to an already-registered toast, and
                            // any other failure gets a generic one.
                            if (baseEntity.getMsg().equals("error: registered phone.")) {
                                ToastUtil.showTextToast("该账户已注册");
                            } else {
                                ToastUtil.showTextToast("修改失败");
                            }
                        }
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // The typed text is returned after any server reply, whatever its code.
                        intent.putExtra("text", mViewDelegate.inputInfo.getText().toString());
                        setResult(0, intent);
                        finish();
                    }
                });
    }

    public void things(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The save button acts only when the screen was opened with setname.
                if (getIntent().getStringExtra("setname") != null) {
                    uname = mViewDelegate.inputInfo.getText().toString();
                    if (!TextUtil.isEmpty(uname)) {
                        editeInfo();
                    } else {
                        ToastUtil.showTextToast("请输入昵称");
                    }
                }
                break;
            case R.id.nyzm:
                phone = mViewDelegate.user_phone.getText().toString();
                if (!TextUtil.isEmpty(phone)) {
                    if (RegularUtils.checkPhone(phone)) {
                        AppContext.getApi().getCode(phone, new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
                            @Override
                            public void onSuccess(RegisterGetCodeResponse data, Call call, Response response) {
                                if (data.getCode() == 1) {
                                    // The button stays disabled until the countdown reaches 0.
                                    mViewDelegate.nyzm.setClickable(false);
                                    ToastUtil.showTextToast("请注意查收验证码");
                                    // Starts the countdown at 60; the default branch of
                                    // handleUiMessage then steps it down each second.
                                    sendEmptyUiMessage(60);
                                } else {
                                    ToastUtil.showTextToast("获取验证码失败");
                                }
                            }
                        });
                    } else {
                        ToastUtil.showTextToast("请输入正确的手机号码");
                    }
                } else {
                    ToastUtil.showTextToast("请输入手机号码");
                }
                break;
        }
    }

    @Override
    protected Class<InputUI> getDelegateClass() {
        return InputUI.class;
    }

    @Override
    protected void handleUiMessage(final Message msg) {
        switch (msg.what) {
            case 65:
                // Only the phone is sent, with every other field empty.
                AppContext.getApi().editeInfo("", "", "", phone, "", new JsonCallback<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {

                        if (baseEntity.getCode() == 1) {
                            ToastUtil.showTextToast("修改成功");
                            Gson gson = new Gson();
                            // The saved user info gets the new phone and is written back as JSON,
                            // so screens reading SharePrefrenUtil see the change.
                            DataBean userInfo = SharePrefrenUtil.getInfo();
                            userInfo.setPhone(phone);
                            SharePrefrenUtil.setUserinfo(gson.toJson(userInfo));
                            Intent intent = new Intent();
                            intent.putExtra("text", phone);
                            setResult(0, intent);
                            finishAnimationActivity();
                        } else {
                            // The message text decides between the already-registered and
                            // already-bound toasts.
                            if (baseEntity.getMsg().equals("registered phone")){
                                ToastUtil.showTextToast("该手机号已被注册");
                            }else {
                                ToastUtil.showTextToast("该手机号已被绑定");
                            }
                        }
                    }
                });
                break;
            // End of the countdown: restores the label and re-enables the button.
            case 0:
                mViewDelegate.nyzm.setText("获取验证码");
                mViewDelegate.nyzm.setClickable(true);
                break;
            default:
                // 倒计时：每秒发送下一个数
                if (msg.what != -1) {
                    mViewDelegate.nyzm.setText("再次发送" + msg.what);
                }
                // The decrement changes the received message's field and posts a new empty message
                // carrying that value.
                getUiHandler().sendEmptyMessageDelayed(--msg.what, 1000);
                break;
        }

    }

}
