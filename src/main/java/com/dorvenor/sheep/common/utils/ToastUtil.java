package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorvenor.sheep.common.application.AbstrsctApp;

/**
 * One shared Toast: a new text replaces the one on screen instead of queueing behind it.
 * Call on the main thread.
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showTextToast(String msg) {
        showTextToast(AbstrsctApp.context(), msg);
    }

    public static void showTextToast(Context context, String msg) {
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
        }
        sToast.show();
    }

    /**
     * 直接显示，等同 showTextToast(context, msg)
     */
    public static void makeText(Context context, String msg) {
        showTextToast(context, msg);
    }

    /**
     * 取消当前的 Toast（退出应用前调用）
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }
}
