package com.dorvenor.sheep.okhttputils.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dorvenor.sheep.okhttputils.request.BaseRequest;

/**
 * JsonCallback that shows a progress dialog on the given activity while the request runs. The
 * dialog is made once and reused when the same callback sends again.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final Activity mActivity;
    private ProgressDialog mProgressDialog;

    public DialogCallback(Activity activity, Class<T> clazz) {
        super(clazz);
        mActivity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("请求网络中...");
        }
        if (!mProgressDialog.isShowing() && !mActivity.isFinishing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        // A destroyed activity has already lost the dialog's window.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isDestroyed()) {
            mProgressDialog.dismiss();
        }
    }
}
