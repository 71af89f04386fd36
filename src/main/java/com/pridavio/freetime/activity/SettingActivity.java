/*
 * Settings screen for the user's profile. On start it loads the business identity from the server.
 * Taps open child screens for name, phone, password and identity, and the values they return are
 * written into the user info JSON cached in shared preferences. View taps go through things(),
 * photo-dialog buttons through onClick(), and results come back through onActivityResult by
 * request code: 1 name, 4 phone, 5 identity, 100 image picker. A picked image is downscaled,
 * saved, uploaded to COS, and its URL is sent to the profile API before the avatar and cache are
 * updated.
 */
package com.pridavio.freetime.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.BitmapUtil;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.dorvenor.sheep.common.utils.TLog;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.BusinessInfo;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.util.Constants;
import com.pridavio.freetime.util.DialogUtil;
import com.pridavio.freetime.util.FileUtils;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.util.Utils;
import com.pridavio.freetime.view.SettingUI;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseBackActivity<SettingUI> {
    //压缩后的头像图片路径
     private String headImagePath;
    /**
     * One Gson instance serves every cache write here: it turns the edited DataBean back into the
     * JSON string passed to SharePrefrenUtil.setUserinfo.
     */
    Gson gson = new Gson();
    @Override
    protected void initData() {
        // Only a response code of 1 touches the label. The identity arrives here as a string "1"
        // to "3", mapped to the same three labels as the int codes under request 5 in
        // onActivityResult; any other value leaves the label as it was.
        AppContext.getApi().getBusinessInfo(new JsonCallback<BusinessInfo>(BusinessInfo.class) {
            @Override
            public void onSuccess(BusinessInfo businessInfo, Call call, Response response) {
                if (businessInfo.getCode()==1){
                    switch (businessInfo.getData().getBusiness_data().getBusiness_identity()) {
                        case "1":
                            mViewDelegate.tv_identity.setText("商业地产从业者");
                            break;
                        case "2":
                            mViewDelegate.tv_identity.setText("欲经营生活方式店铺者");
                            break;
                        case "3":
                            mViewDelegate.tv_identity.setText("其他");
                            break;
                    }
                }

            }
        });
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void bindEventListener() {
        // Same exit as the btn_left_back case in things(): the activity finishes with the base
        // class's animation.
        getBaseTitleBar().setLeftBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimationActivity();
            }
        });
    }

    @Override
    protected Class<SettingUI> getDelegateClass() {
        return SettingUI.class;
    }

    /**
     * Dispatches by view id. Cases that expect data back use the request codes that
     * onActivityResult switches on (1 name, 4 phone, 5 identity); the password screen is started
     * without a result.
     */
    public void things(View view) {
        switch (view.getId()){
            case R.id.btn_left_back:
                finishAnimationActivity();
                break;
            case R.id.rl_header:
                // This activity is passed as the click listener, so the dialog's camera, album and
                // cancel buttons arrive in onClick below.
                DialogUtil.showPhotoDialog(this, 1, false, this);

                break;
            case R.id.worl2:
                Intent intent2 = new Intent(this,InputActivity.class);
                intent2.putExtra("setname","name");
                // The current name goes out under "text", the same key request 1 reads the edited
                // name back from.
                intent2.putExtra("text",mViewDelegate.woset1.getText().toString());
                startAnimationActivityForResult(intent2,1);
                break;
            case R.id.worl5:
                Intent intent5 = new Intent(this,BindPhoneActivity.class);
                intent5.putExtra("type",3);
                startAnimationActivityForResult(intent5,4);
                break;
            case R.id.worl:
                Intent setting = new Intent(this,SettingPasswordActivity.class);
                // Passes the phone as displayed; after a change made on this screen that is the
                // masked form built under request 4.
                setting.putExtra("phone",mViewDelegate.woset4.getText().toString());
                startAnimationActivity(setting);
                break;
            case R.id.wor:
                Intent intent7 = new Intent(this,SelectIdentityActivity.class);
                intent7.putExtra("type",1);
                startAnimationActivityForResult(intent7,5);
                break;
            case R.id.to_out:
                // Logout: push is re-registered under the "*" account, and the login flag and
                // cached user JSON are cleared before the screen closes. onDestroy then sees
                // isLogin false and unregisters push.
                XGPushManager.registerPush(this, "*");
                SharePrefrenUtil.setIsLogin(false);
                Utils.showProcessDialog(this, "正在退出");
                SharePrefrenUtil.setUserinfo("");
                finishAnimationActivity();

                break;
        }
    }

    /**
     * Handles the photo dialog's buttons. Camera and album both open the picker under request 100,
     * with the "TAKE" extra asking the picker to start in camera mode. Every case dismisses the
     * shared DialogUtil.mDialog, so showPhotoDialog must have run first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBtn_Camera:
                Intent intents = new Intent(this, ImageGridActivity.class);
                intents.putExtra("TAKE", true);
                startAnimationActivityForResult(intents, 100);
                DialogUtil.mDialog.dismiss();
                break;
            case R.id.mBtn_Photo:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startAnimationActivityForResult(intent, 100);
                DialogUtil.mDialog.dismiss();
                break;
            case R.id.mBtn_Cancel:
                DialogUtil.mDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch below serves the child screens. The picker check after it runs on resultCode
        // on its own, so request 100 passes through the switch untouched and is handled only
        // there.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // No data (for example, backing out) or an empty name leaves both the label and
                // the cache unchanged.
                if (data==null || data.getStringExtra("text").equals("")){
                    return;
                }
                mViewDelegate.woset1.setText(data.getStringExtra("text"));
                // Read-modify-write of the cached user JSON, so later reads through
                // SharePrefrenUtil.getInfo see the new name.
                DataBean infos = SharePrefrenUtil.getInfo();
                infos.setName(data.getStringExtra("text"));
                SharePrefrenUtil.setUserinfo(gson.toJson(infos));

                break;


            case 4:

                if (data==null || data.getStringExtra("text").equals("")){
                    return;
                }
                // Masks the middle four digits: 13812345678 with replace(3,7) becomes 138****5678.
                // The label gets the masked form, while the cache stores the full number.
                StringBuffer phone = new StringBuffer(data.getStringExtra("text"));
                phone.replace(3,7,"****");
                mViewDelegate.woset4.setText(phone);

                DataBean userInfo = SharePrefrenUtil.getInfo();
                userInfo.setPhone(data.getStringExtra("text"));
                SharePrefrenUtil.setUserinfo(gson.toJson(userInfo));
                break;
            case 5://选择身份
                if (data==null ){
                    return;
                }
                // The identity comes back as an int under "text"; 0 is the default when the extra
                // is missing and means nothing was chosen.
                int type = data.getIntExtra("text",0);
                if (type==0){
                    return;
                }
                switch (type){
                    case 1:
                        mViewDelegate.tv_identity.setText("商业地产从业者");
                        break;
                    case 2:
                        mViewDelegate.tv_identity.setText("欲经营生活方式店铺者");
                        break;
                    case 3:
                        mViewDelegate.tv_identity.setText("其他");
                        break;
                }

                break;
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first picked image is used; a null or empty list, or an empty path,
                // skips both compression and upload.
                if (images != null && images.size() > 0 && !StringUtils.isEmpty(images.get(0).path)) {
                    compressImg(images.get(0).path);
                }
            }
        }

    }

    /**
     * Decodes the file sampled toward 200x200, saves it as a timestamped JPEG and uploads that
     * copy. If saving returns null or throws, headImagePath still holds the original path, so the
     * original file is uploaded instead.
     */
    private void compressImg(String path) {
        headImagePath = path;
        Bitmap bm = BitmapUtil.decodeSampledBitmapFromPath(headImagePath, 200, 200);
        // A file that does not decode as an image is not uploaded.
        if (bm == null) {
            return;
        }
        try {
            // 保存图像
            String tmpPath = FileUtils.saveFile(bm, System.currentTimeMillis() + ".jpg");
            if (tmpPath != null) {
                headImagePath = tmpPath;
            }

            TLog.log("调整后图片在路径:" + headImagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap is only needed for the save. It is recycled before the upload, which reads
        // from the file path.
        bm.recycle();
        //上传图片
        uploadPic(this,headImagePath);
    }
    /**
     * Builds a new COS client and transfer manager on every call, using short-lived credentials
     * that last 300 seconds, then uploads the file and reports back through three listeners. The
     * progress dialog shown here is dismissed in the success and failure listeners.
     */
    public void uploadPic(Activity context, String path) {
        try {
            Utils.showProcessDialog(context,"上传中...");
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setAppidAndRegion(Constants.SIGN_APP_ID, "ap-shanghai")
                    .setDebuggable(true)
                    .builder();

            QCloudCredentialProvider credentialProvider = new ShortTimeCredentialProvider(
                    Constants.SecretId,
                    Constants.SecretKey,
                    300);

            CosXmlSimpleService cosXmlService = new CosXmlSimpleService(context, serviceConfig, credentialProvider);
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

            String bucket = "YOUR_BUCKET-YOUR_APPID";
            // The object key is the current time in milliseconds plus ".jpg", so each upload gets
            // its own key rather than reusing the local file name.
            String cosPath = System.currentTimeMillis() + ".jpg";
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, path, null);
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                    // Percentage for the log only: complete 512 of target 2048 gives 25.0, logged
                    // as "25%".
                    float progress = 1.0f * complete / target * 100;
                    Log.d("TEST", String.format("progress = %d%%", (int)progress));
                }
            });
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    final String url="http://"+result.accessUrl;
                    Log.d("TEST", "Success: " + result.printResult()+"url"+url);
                    Utils.dismissProcessDialog();


                    // Only the avatar argument is filled; the other four fields go out as empty
                    // strings.
                    AppContext.getApi().editeInfo("","","","",url,new JsonCallback<BaseEntity>(BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity result, Call call, Response response) {

                            if(result.getCode() == 1){

                                if (!url.equals("")){

                                    mViewDelegate.loadImage(SettingActivity.this,mViewDelegate.user_logo,url);
                                    DataBean userInfo = SharePrefrenUtil.getInfo();
                                    userInfo.setHead_photo(url);
                                    SharePrefrenUtil.setUserinfo(gson.toJson(userInfo));

                                    // The per-user picture entry is overwritten only when one
                                    // already exists for this user id; otherwise it is left empty.
                                    if(!TextUtil.isEmpty(SharePrefrenUtil.getpic(""+userInfo.getUser_id()))){
                                        SharePrefrenUtil.setPic(""+userInfo.getUser_id(),url);
                                    }

                                }


                            }else {
                                ToastUtil.showTextToast("修改失败");
                            }

                        }
                    });
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                    // Logs the client exception if there is one, otherwise the service exception's
                    // message.
                    Log.d("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                    Utils.dismissProcessDialog();
                    Utils.showToast("上传失败");
                }
            });
            cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                    Log.d("TEST", "Task state:"+ state.name());
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Utils.showToast("上传失败");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared static dialog reference that showPhotoDialog received this activity
        // for.
        DialogUtil.mDialog=null;
        // Push stops only after a logout; a logged-in user who leaves settings keeps it.
        if (!SharePrefrenUtil.isLogin()) {
            XGPushManager.unregisterPush(this);
        }
    }
}
