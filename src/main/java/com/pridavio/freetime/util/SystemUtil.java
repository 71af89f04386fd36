/*
 * Returns the device brand string from the platform build info.
 */
package com.pridavio.freetime.util;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
