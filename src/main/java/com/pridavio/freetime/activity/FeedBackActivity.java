/*
 * Collects feedback text and an email address and sends them through the API, together with the
 * user id, the app version name and the packer channel. A toast confirms success and the screen
 * then closes.
 */
package com.pridavio.freetime.activity;

import android.view.View;
import android.widget.EditText;

import com.mcxiaoke.packer.helper.PackerNg;
import com.dorvenor.sheep.common.base.BaseEntity;
import com.dorvenor.sheep.common.utils.TextUtil;
import com.dorvenor.sheep.common.utils.ToastUtil;
import com.dorvenor.sheep.mvp.base.backactivity.BaseBackActivity;
import com.dorvenor.sheep.okhttputils.callback.DialogCallback;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.R;
import com.pridavio.freetime.util.RegularUtils;
import com.pridavio.freetime.util.SharePrefrenUtil;
import com.pridavio.freetime.view.FeedBackActivityUI;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends BaseBackActivity<FeedBackActivityUI> {

    private EditText mEmail;
    private EditText mContent;
    /**
     * Created lazily on the first valid submission and reused for later ones.
     */
    private DialogCallback mCallBack;

    @Override
    protected void initData() {
        mEmail = mViewDelegate.get(R.id.comment_phone);
        mContent = mViewDelegate.get(R.id.comment_article);
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void bindEventListener() {
        getBaseTitleBar().setCenterTitle("意见反馈");
        // The title-bar back button also uses this activity as its listener, which is why
        // onClick's default branch closes the screen.
        getBaseTitleBar().setLeftBackButton("", this);
        mViewDelegate.setOnClickListener(this, R.id.send_btn);
    }

    @Override
    protected Class<FeedBackActivityUI> getDelegateClass() {
        return FeedBackActivityUI.class;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_btn:
                feedBack();
                break;
            // Every click other than send_btn, including the title-bar back button, closes the
            // screen.
            default:
                finishAnimationActivity();
                break;
        }
    }

    private void feedBack() {
        // Both inputs are trimmed before checking. Empty content is reported first, then an
        // invalid email, and the request is sent only when both pass.
        if (TextUtil.isEmpty(mContent.getText().toString().trim())) {
            ToastUtil.showTextToast("来点只言片语吧！");
        } else if(!RegularUtils.isEmail(mEmail.getText().toString().trim())) {
            ToastUtil.showTextToast("请输入您的邮箱~");
        } else {
            if (mCallBack == null) {
                mCallBack = new DialogCallback<BaseEntity>(this, BaseEntity.class) {

                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        ToastUtil.showTextToast("反馈成功，感谢您的支持！");
                        finishAnimationActivity();
                    }
                };
            }
            // Appending "" converts the user id to a string. The same trimmed values that passed
            // validation are sent, along with the version name and build channel.
            AppContext.getApi().feedBack(SharePrefrenUtil.getInfo().getUser_id()+""
                    , mEmail.getText().toString().trim(), AppContext.getVersionName(), PackerNg.getChannel(this), mContent.getText().toString().trim(), mCallBack);
        }
    }
}
