/*
 * Collects a nickname, phone number, SMS verification code, password and avatar, then registers
 * the account in two network steps. Tapping the code button requests an SMS code and starts a
 * resend countdown that runs through the UI handler. Tapping register validates the fields and
 * checks the code with the server; on success it posts message 61, and the handler sends the
 * registration. The avatar path comes from a storage-permission check, a camera/album dialog, the
 * image picker result and a downscaling step that fills picurl. Countdown messages run from 60
 * down to 0, so 61 never collides with them.
 */
package com.pridavio.freetime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.RegisterGetCodeResponse;
import com.pridavio.freetime.entitys.RegisterResponse;
import com.pridavio.freetime.util.DialogUtil;
import com.pridavio.freetime.util.FileUtils;
import com.pridavio.freetime.util.PermissionHelper;
import com.pridavio.freetime.util.RegularUtils;
import com.pridavio.freetime.view.RegisterUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseBackActivity<RegisterUI> implements PermissionHelper.PermissionHelperListener {

    private String uname;//昵称
    /**
     * Set only by the get-code click; checkCode and register send this value, not the phone
     * field's current text.
     */
    private String param_phone;//手机号
    private String yzm;//验证码
    private String pwd;//密码
    /**
     * Stays empty until compressImg stores a path, and the register click refuses to go on while
     * it is empty.
     */
    String picurl = "";//头像地址


    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("注册");
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the soft keyboard for the focused view, then finishes with the base
                // class's animation.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finishAnimationActivity();
            }
        });
    }

    @Override
    protected Class<RegisterUI> getDelegateClass() {
        return RegisterUI.class;
    }

    /**
     * 点击事件：获取验证码、注册、选择头像
     */
    public void things(View view) {
        switch (view.getId()) {
            case R.id.nyzm:
                param_phone = mViewDelegate.user_phone.getText().toString();
                if (!RegularUtils.checkPhone(param_phone)) {
                    ToastUtil.showTextToast("请正确输入您的联系电话");
                    return;
                }
                // The button shows this label only before the first request or after the countdown
                // reaches 0, so taps during the countdown send nothing.
                if (mViewDelegate.nyzm.getText().toString().equals("获取验证码")) {
                    //调用接口获取验证码
                    AppContext.getApi().getCode(param_phone, new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
                        @Override
                        public void onSuccess(RegisterGetCodeResponse registerGetCodeResponse, Call call, Response response) {
                            if (registerGetCodeResponse.getCode() == 1) {
                                ToastUtil.showTextToast("验证码即将发送到您的手机");
                                // Starts the resend countdown at 60 in handleUiMessage; the button
                                // stays disabled until message 0 enables it again.
                                sendEmptyUiMessage(60);
                                mViewDelegate.setYzmFocus();
                                mViewDelegate.nyzm.setEnabled(false);
                            } else {
                                ToastUtil.showTextToast("验证码申请失败");
                            }
                        }
                    });
                }
                break;
            case R.id.regg:
                // Checks run in the order phone, code, nickname, password, avatar; the first
                // failure shows its toast and returns without any network call.
                if (!RegularUtils.checkPhone(mViewDelegate.user_phone.getText().toString())) {
                    ToastUtil.showTextToast("请正确输入您的联系电话");
                    return;
                }
                yzm = mViewDelegate.user_yzm.getText().toString();
                if (yzm.equals("")) {
                    ToastUtil.showTextToast("请正确输入您的验证码");
                    return;
                }
                uname = mViewDelegate.user_name.getText().toString();
                if (uname.equals("")) {
                    ToastUtil.showTextToast("请正确输入您的昵称");
                    return;
                }
                pwd = mViewDelegate.user_pwd.getText().toString();
                if (pwd.equals("")) {
                    ToastUtil.showTextToast("请正确设置您的密码");
                    return;
                }
                if ("".equals(picurl)) {
                    ToastUtil.showTextToast("请选择头像");
                    return;
                }

                // Registration goes ahead only after the server accepts the code, and the success
                // path hands off to message 61 instead of calling register here.
                AppContext.getApi().checkCode(mViewDelegate.user_yzm.getText().toString(), param_phone, new JsonCallback<RegisterGetCodeResponse>(RegisterGetCodeResponse.class) {
                    @Override
                    public void onSuccess(RegisterGetCodeResponse registerCodeResponse, Call call, Response response) {
                        if (registerCodeResponse.getCode() == 1) {
                            sendEmptyUiMessage(61);
                        } else {
                            ToastUtil.showTextToast("验证码错误");
                        }
                    }
                });

                break;
            case R.id.headpic:
                // Requests storage access with request code 0; on grant, getPermissionSuccess
                // opens the photo dialog, and on denial nothing happens.
                PermissionHelper mPermissionHelper = new PermissionHelper();
                mPermissionHelper.checkPermission(RegisterActivity.this, PermissionHelper.STORAGE, 0);
                break;
        }
    }

    /**
     * 注册UI消息机制
     *
     * @param msg
     */
    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case 61:
                AppContext.getApi().register(uname, param_phone, pwd, picurl, new JsonCallback<RegisterResponse>(RegisterResponse.class) {

                    @Override
                    public void onSuccess(RegisterResponse registerResponse, Call call, Response response) {
                        // On success, reports a "registsuc" analytics event with the returned name
                        // and phone, then closes the screen; otherwise shows the server's message.
                        if (registerResponse.code == 1) {
                            //U-MENG注册事件
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", registerResponse.getData().name);
                            map.put("phone", registerResponse.getData().phone);
                            MobclickAgent.onEvent(RegisterActivity.this, "registsuc", map);

                            ToastUtil.showTextToast("注册成功");
                            finishAnimationActivity();
                        } else {
                            ToastUtil.showTextToast(registerResponse.getMsg());
                        }
                    }
                });
                break;
            case 0:
                mViewDelegate.nyzm.setText("获取验证码");
                mViewDelegate.nyzm.setEnabled(true);
                break;
            // Countdown step: message 60 shows "再次发送60" and schedules 59 one second later, and so
            // on, until message 0 resets the button after about 60 seconds.
            default:
                if (msg.what != -1) {
                    mViewDelegate.nyzm.setText("再次发送" + msg.what);
                }
                // msg.what is decremented before sending, so the next message carries the next
                // lower second.
                getUiHandler().sendEmptyMessageDelayed(--msg.what, 1000);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides, and an empty result array counts as a failure.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getPermissionSuccess(requestCode);
        } else {
            getPermissionFail(requestCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtn_Camera:
                // Both picker buttons open the same picker under request code 100, which
                // onActivityResult checks; the shared dialog is dismissed after each choice.
                Intent cameraIntent = new Intent(this, ImageGridActivity.class);
                // 是否是直接打开相机
                cameraIntent.putExtra("TAKE", true);
                startAnimationActivityForResult(cameraIntent, 100);
                DialogUtil.mDialog.dismiss();

                break;
            case R.id.mBtn_Photo:
                //打开相册
                Intent photoIntent = new Intent(this, ImageGridActivity.class);
                startAnimationActivityForResult(photoIntent, 100);
                DialogUtil.mDialog.dismiss();
                break;
            case R.id.mBtn_Cancel:
                DialogUtil.mDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void getPermissionSuccess(int permission) {
        // Passes this activity as the dialog's click listener, so its buttons arrive in onClick.
        DialogUtil.showPhotoDialog(RegisterActivity.this, 1, false, this);
    }

    @Override
    public void getPermissionFail(int permission) {

    }

    /**
     * 返回路径
     *
     * @param requestCode
     * @param resultCode
     * @param data        ImageItem
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the picker's items result for request 100; only the first selected image is
        // used, and nothing changes if its path is empty.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0 && !StringUtils.isEmpty(images.get(0).path)) {
                //图片压缩存储
                compressImg(images.get(0).path);
            }
        }
    }

    /**
     * 图片压缩缓存
     *
     * @param path
     */
    private void compressImg(String path) {
        String headImagePath = path;

        // Decodes the picked file downsampled toward 200x200 before saving it.
        Bitmap bm = BitmapUtil.decodeSampledBitmapFromPath(headImagePath, 200, 200);
        // A file that does not decode as an image is not taken; picurl stays as it was.
        if (bm == null) {
            return;
        }
        try {
            // Saves the reduced image under a millisecond-timestamp name; if saving returns null
            // or throws IOException, headImagePath keeps the picked file's path, so picurl is
            // still set.
            String tmpPath = FileUtils.saveFile(bm, System.currentTimeMillis() + ".jpg");
            if (tmpPath != null) {
                headImagePath = tmpPath;
            }
            TLog.log("调整后图片在路径:" + headImagePath);

        } catch (IOException e) {
            e.printStackTrace();

        }
        // The bitmap is recycled whether or not the save succeeded, and it is not used afterwards.
        bm.recycle();
        picurl = headImagePath;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DialogUtil.mDialog is a static field shared across screens; clearing it here stops it
        // from keeping this activity's dialog after the activity is destroyed.
        DialogUtil.mDialog = null;
    }
}
