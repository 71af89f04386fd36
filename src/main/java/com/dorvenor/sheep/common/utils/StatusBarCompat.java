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
     * Android M 起再加上系统的 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR。返回 type，设置失败时返回 0。
     */
    public static int StatusBarLightMode(Activity activity, int type) {
        boolean done = false;
        if (type == 1) {
            done = MIUISetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 2) {
            done = FlymeSetStatusBarLightMode(activity.getWindow(), true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            done = true;
        }
        return done ? type : 0;
    }

    /**
     * MIUI：通过 Window.setExtraFlags 打开 EXTRA_FLAG_STATUS_BAR_DARK_MODE
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme：在 WindowManager.LayoutParams 的 meizuFlags 中设置 MEIZU_FLAG_DARK_STATUS_BAR_ICON
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
