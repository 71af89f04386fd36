/*
 * Shows fixed HTML text inviting the user to publish, plus a contact line. The line is replaced
 * with the number from getWechat when the code is 1 and the first returned entry has service_type
 * 0. info keeps the last response. Tapping tv_wechat copies the first entry's number to the
 * clipboard and tries to open the WeChat app. Until a response with at least one entry has
 * arrived, the tap does nothing.
 */
package com.pridavio.freetime.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.JsonCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.entitys.ContactInfo;
import com.pridavio.freetime.view.PublishInfoUI;

import okhttp3.Call;
import okhttp3.Response;

public class PublishActivity extends BaseBackActivity<PublishInfoUI> {
    TextView tv_content,tv_wechat;
    /**
     * The last getWechat response, null until onSuccess runs; onClick reads its first entry.
     */
    private ContactInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_content=mViewDelegate.get(R.id.tv_content);
        tv_wechat=mViewDelegate.get(R.id.tv_wechat);
        // Html.fromHtml turns <br></br> into a line break and the font tag into coloured text;
        // this default text stays if the request fails or its checks are not met.
        tv_wechat.setText(Html.fromHtml("发布信息，请联系<br></br>微信<font color='#C9AB79'>samplecontact</font>"));
        tv_content.setText(Html.fromHtml("推荐你的<b>店铺</b>，以增加曝光量<br></br>" +
                "发布你的<b>课程</b>，让更多人参与<br></br>发布你的<b>项目</b>，让更多人了解"));
    }

    @Override
    protected void initData() {
        AppContext.getApi().getWechat(new JsonCallback<ContactInfo>(ContactInfo.class) {
            @Override
            public void onSuccess(ContactInfo contactInfo, Call call, Response response) {
                info=contactInfo;
                // All four checks must pass for the label to change, but info is kept either way
                // for onClick.
                if (info.getCode()==1&&info.getData()!=null&&info.getData().size()>0&&info.getData().get(0).getService_type()==0){
                    tv_wechat.setText(Html.fromHtml("发布信息，请联系<br></br>微信<font color='#C9AB79'>"+info.getData().get(0).getNumber()+"</font>"));
                }
            }
        });
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("发布信息");
        getBaseTitleBar().setLeftBackButton("", this);
        mViewDelegate.setOnClickListener(this, R.id.tv_wechat);
    }

    @Override
    protected Class<PublishInfoUI> getDelegateClass() {
        return PublishInfoUI.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()
                ) {
            case R.id.tv_wechat:
                // This checks only that the data list is non-empty, not the code or service_type,
                // so it can copy a number the label never showed.
                if (info!=null&&info.getData()!=null&&info.getData().size()>0){
                    //复制
                    ClipboardManager cm = (ClipboardManager)  mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The number is stored as a raw URI clip with the label "url".
                    ClipData mClipData = ClipData.newRawUri("url", Uri.parse(info.getData().get(0).getNumber()));
                    cm.setPrimaryClip(mClipData);
                    if ( cm.getPrimaryClip() != null ) {
                        ToastUtil.showTextToast("已复制微信号到系统粘贴板");
                    }
                    // WeChat is opened after the copy, so the number is already on the clipboard
                    // even when the app is missing.
                    getWechatApi();
                }
                break;
            default:
                finishAnimationActivity();
                break;
        }
    }

    /**
     * 打开微信，未安装时提示
     */
    private void getWechatApi() {
        try {
            // The intent names the launcher entry of package com.tencent.mm explicitly and opens
            // it in its own task. startActivity throws ActivityNotFoundException when that
            // component does not exist, and the catch turns this into a toast.
            Intent intent =new Intent(Intent.ACTION_MAIN);
            ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showTextToast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
