/*
 * Offers static app-wide helpers: the shared context, the current network type, the installed
 * version code, and handing an APK download to the system DownloadManager. context() delegates to
 * AppContext.context() rather than reading mContext, so it does not depend on mContext being
 * assigned.
 */
package com.pridavio.freetime.global;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.pridavio.freetime.AppContext;

/**
 * 旧版的 Application 门面。清单里的 Application 是 AppContext，这里的静态成员都由它提供：
 * mContext 和 sp 在 AppContext.onCreate 中赋值。
 */
public class XianApplication {

    public static Context mContext;

    /**
     * 旧版用户偏好（文件 "user_id"）
     */
    public static SharedPreferences sp;

    public static Context context() {
        return AppContext.context();
    }

    /**
     * 0 = 无网络，1 = WIFI，2 = 移动网络
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than WIFI, such as ethernet, counts as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 当前安装的版本号，取不到时为 0
     */
    public static int getVersionCode() {
        try {
            return context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 交给系统下载服务下载新版安装包，存到公共下载目录，下载中和完成后都显示通知
     */
    public static void openDownLoadService(Context context, String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // name serves both as the notification title and as the saved file name in the public
        // Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // The package-archive MIME type lets the completed download be opened by the system
        // installer.
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the download runs in the system service; the returned id is
        // not kept.
        dm.enqueue(request);
    }
}
