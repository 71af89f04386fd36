/*
 * Static queries about the network, the app's version and installed app stores. The first two
 * reach the system through the context AbstrsctApp stores, so its onCreate must have run first.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dorvenor.sheep.common.application.AbstrsctApp;

public class TDevice {

    /**
     * 0 = 无网络，1 = WIFI，2 = 移动网络，3 = 其他连接
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AbstrsctApp.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network can be active but still connecting; only a connected one is counted.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            // Ethernet, Bluetooth and other connection types all report 3.
            default:
                return 3;
        }
    }

    /**
     * 当前应用的 versionName，取不到时为空串
     */
    public static String getVersionName() {
        Context context = AbstrsctApp.context();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 手机上是否装有能打开 market:// 链接的应用市场
     */
    public static boolean hasAnyMarketInstalled(Context context) {
        // Any installed app that accepts this details link for the app's own package counts, not
        // only one particular store.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
