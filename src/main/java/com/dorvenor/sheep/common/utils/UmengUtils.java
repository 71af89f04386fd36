/*
 * Wraps the MobclickAgent analytics SDK. initUmeng configures it, the resume and pause pairs
 * record page visits, and onEvent sends custom events only outside debug builds. Activities report
 * both page and session timing, fragments only page timing, each named by the passed context's
 * class.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengUtils {

    public static void initUmeng(Context context) {
        MobclickAgent.setDebugMode(AppUtils.isDebug());
        // Automatic activity tracking is off; pages are reported by the explicit onPageStart and
        // onPageEnd calls in the methods below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);// 开启加密传输
        // Crash capture by the SDK is enabled only in non-debug builds.
        MobclickAgent.setCatchUncaughtExceptions(
                AppUtils.isDebug() ? false : true);
        MobclickAgent.setScenarioType(context,
                MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void onResumeToActivity(Context context) {
        MobclickAgent.onPageStart(context.getClass().getName()); //统计页面
        MobclickAgent.onResume(context);
    }

    public static void onPauseToActivity(Context context) {
        MobclickAgent.onPageEnd(context.getClass().getName());
        MobclickAgent.onPause(context);
    }

    public static void onResumeToFragment(Context context) {
        MobclickAgent.onPageStart(context.getClass().getName()); //统计页面
    }

    public static void onPauseToFragment(Context context) {
        MobclickAgent.onPageEnd(context.getClass().getName());
    }

    public static void onEvent(Context context, String eventName) {
        if (!AppUtils.isDebug()) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Forwards an empty map to the map overload, which sends the event with a count of 1.
            onEvent(context, eventName, map);
        }
    }

    public static void onEvent(Context context, String eventName, String value) {
        if (!AppUtils.isDebug()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("value", value);
            MobclickAgent.onEventValue(context, eventName, map, 1);
        }
    }

    public static void onEvent(Context context, String eventName, HashMap map) {
        if (!AppUtils.isDebug()) {
            MobclickAgent.onEventValue(context, eventName, map, 1);
        }
    }
}
