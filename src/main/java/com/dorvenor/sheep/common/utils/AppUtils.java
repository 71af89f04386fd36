/*
 * Tests the debuggable bit through the context AbstrsctApp stores in onCreate, so that onCreate
 * must have run first.
 */
package com.dorvenor.sheep.common.utils;

import android.content.pm.ApplicationInfo;

import com.dorvenor.sheep.common.application.AbstrsctApp;

public class AppUtils {

    /**
     * 是否为可调试（debug）包，取自应用的 FLAG_DEBUGGABLE。
     */
    public static boolean isDebug() {
        return (AbstrsctApp.context().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
