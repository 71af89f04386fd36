/*
 * Decides from a server-supplied Update whether to offer a new app version. checkUpdate goes to
 * showFaileDialog when offline; otherwise onFinshCheck asks haveNew and either shows the update
 * prompt or, when isShow is set, the already-latest dialog. Confirming the prompt passes the
 * market URL and file name to XianApplication.openDownLoadService.
 */
package com.pridavio.freetime.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pridavio.freetime.Bean.Update;
import com.pridavio.freetime.global.XianApplication;

public class UpdateManager {

    private Context mContext;
    private Update mUpdate;
    private boolean isShow = false;

    public UpdateManager(Context c, boolean isShow, Update mUpdate) {
        this.mContext = c;
        this.isShow = isShow;
        this.mUpdate = mUpdate;

    }

    /**
     * Compares the installed integer version code with the server version string parsed as a
     * double, e.g. installed 12 and server "13" gives 12 < 13.0, so true. A null Update gives
     * false, and a non-numeric string throws NumberFormatException.
     */
    public boolean haveNew() {
        boolean flag = false;
        if (mUpdate != null) {
            int curVersionCode = XianApplication.getVersionCode();
            //服务器的版本号
            String versionCode = mUpdate.getAndroid_version_info().getVersion();
            double version = Double.parseDouble(versionCode);
            if (curVersionCode < version) {
                flag = true;
            }

        }
        return flag;

    }

    public void checkUpdate() {
        if (XianApplication.getNetworkType() == 0) {
            showFaileDialog();
        } else {
            onFinshCheck();
        }

    }

    private void onFinshCheck() {
        if (haveNew()) {
            showUpdateInfo();
        } else if (isShow) {
            showLatestDialog();
        }
    }

    /**
     * 提示检测失败的dialog
     */
    private void showFaileDialog() {
    }

    /***
     * 提示已是最新版本的dialog
     */
    private void showLatestDialog() {
    }

    private void showUpdateInfo() {
        if (mUpdate != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("有新版本发布，是否马上体验?");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //这里是下载哟~
                    String download_url = mUpdate.getMarket_info().getMarket_url();
                    // Without a market URL no download is started.
                    if (download_url == null || download_url.isEmpty()) {
                        return;
                    }
                    String download_name = mUpdate.getMarket_info().getMarket_name();
                    if (download_name == null || download_name.isEmpty()) {
                        // Falls back to a fixed file name when the server gives none.
                        download_name = "闲时.apk";
                    }
                    XianApplication.openDownLoadService(mContext,download_url,download_name);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
    }

}}
