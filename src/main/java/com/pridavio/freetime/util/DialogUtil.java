/*
 * Shows two shared dialogs: a bottom photo-source chooser whose button clicks go to the caller,
 * and a version-update prompt that opens the download URL in a browser. showPhotoDialog stores its
 * dialog in the public static mDialog, which each call overwrites without dismissing the previous
 * one.
 */
package com.pridavio.freetime.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenor.sheep.widget.dialog.CommonDialog;
import com.dorvenor.sheep.widget.dialog.DialogViewHolder;
import com.lzy.imagepicker.ImagePicker;
import com.pridavio.freetime.R;

/**
 * 共用的对话框
 */
public class DialogUtil {

    /**
     * 当前的选图对话框（调用方也会放自己的对话框进来），页面销毁时由调用方置 null
     */
    public static CommonDialog mDialog;

    /**
     * 拍照 / 相册 / 取消 三个按钮的对话框，点击交给 clickListener（按钮 id：mBtn_Camera、
     * mBtn_Photo、mBtn_Cancel）。之后打开的选图页最多选 selectLimit 张，isMulti 为是否多选。
     */
    public static void showPhotoDialog(Activity activity, int selectLimit, boolean isMulti,
                                       final View.OnClickListener clickListener) {
        // ImagePicker is a singleton, so these settings apply to the picker the callback opens
        // next and persist for any later use until changed.
        ImagePicker.getInstance().setMultiMode(isMulti);
        ImagePicker.getInstance().setSelectLimit(selectLimit);
        mDialog = new CommonDialog(activity, R.layout.view_dialog_select) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.mBtn_Camera, clickListener)
                        .setOnClick(R.id.mBtn_Photo, clickListener)
                        .setOnClick(R.id.mBtn_Cancel, clickListener);
            }
        };
        // Full screen width, with the height wrapped to content.
        mDialog.setWidthAndHeight(DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT)
                .fromBottomToMiddle()
                .showDialog();
    }

    /**
     * 新版本提示，点“立即更新”用浏览器打开下载地址。type 为 2 时是强制更新：不能取消，
     * 也没有“以后再说”；其他非 0 值为可选更新。
     */
    public static void showUpdateDialog(final Activity activity, String updateMsg, final String url, int type) {
        // Only 2 is treated as forced; 0 and every other value give the optional form.
        boolean force = type == 2;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage(updateMsg);
        // Not cancelable means a back press or an outside tap cannot dismiss the forced dialog.
        builder.setCancelable(!force);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after any button click, so even the forced dialog is
                // gone once the browser opens.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }
}
