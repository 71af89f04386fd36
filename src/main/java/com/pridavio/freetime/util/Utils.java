/*
 * Static helpers for a single shared progress dialog, short toasts shown through the application
 * context, and an active-network check.
 */
package com.pridavio.freetime.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.pridavio.freetime.AppContext;

/**
 * 进度框、Toast、网络判断
 */
public class Utils {

    /**
     * 全局只有一个进度框，新的会替换旧的
     */
    private static ProgressDialog mProgressDialog;

    public static void showProcessDialog(Context context, String msg) {
        // Closing the old dialog first keeps only one tracked; otherwise the earlier dialog would
        // stay on screen with no reference left to dismiss it.
        dismissProcessDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * 没有进度框时什么也不做
     */
    public static void dismissProcessDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public static void showToast(String msg) {
        // Uses the application context, so callers need no activity to show a toast.
        Toast.makeText(AppContext.context(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(AppContext.context(), resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable, the same as a network that
        // exists but is not connected.
        return info != null && info.isConnected();
    }
}
