/*
 * Switches the status bar to dark icons. The vendor step chosen by type sets a private window flag
 * through reflection, and on Android M and later the standard light-status-bar flag is added as
 * well.
 */
package com.dorvenor.sheep.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarCompat {

    /**
     * 状态栏深色图标（浅色模式）。type 1 = 小米 MIUI，2 = 魅族 Flyme；这两种系统用各自的私有接口，
     * Android M 起再加上系统的 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR。私有接口不存在时跳过。
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        // Any other type skips the vendor step and relies on the standard flag alone.
        if (type == 1) {
            MIUISetStatusBarLightMode(activity.getWindow());
        } else if (type == 2) {
            FlymeSetStatusBarLightMode(activity.getWindow());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps the visibility flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * MIUI：通过 Window.setExtraFlags 打开 EXTRA_FLAG_STATUS_BAR_DARK_MODE
     */
    private static void MIUISetStatusBarLightMode(Window window) {
        try {
            // Any lookup failure, as on systems without this class, lands in the catch and changes
            // nothing.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
        } catch (Exception e) {
            // 不是该系统，跳过
        }
    }

    /**
     * Flyme：在 WindowManager.LayoutParams 的 meizuFlags 中设置 MEIZU_FLAG_DARK_STATUS_BAR_ICON
     */
    private static void FlymeSetStatusBarLightMode(Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so no instance is needed to read it.
            int bit = darkFlag.getInt(null);
            meizuFlags.setInt(lp, meizuFlags.getInt(lp) | bit);
            // The edited attributes take effect only once they are passed back to setAttributes.
            window.setAttributes(lp);
        } catch (Exception e) {
            // 不是该系统，跳过
        }
    }
}
