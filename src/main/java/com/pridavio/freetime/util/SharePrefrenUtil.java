/*
 * Reads and writes app preferences in the single file freetime_prefs. Flags and counters are kept
 * as primitives, while user info, city and message lists are kept as Gson JSON strings that
 * getters deserialize back. Every access fetches the preferences through AppContext.context(), so
 * the application context must exist first, and every write uses apply. Getters return a new
 * object on each call, so callers must write changes back through the matching setter.
 */
package com.pridavio.freetime.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridavio.freetime.AppContext;
import com.pridavio.freetime.entitys.CityBean;
import com.pridavio.freetime.entitys.DataBean;
import com.pridavio.freetime.entitys.MessageInfo;

import java.util.List;

/**
 * 应用偏好：登录状态、用户信息、定位城市、启动次数、推送消息等，全部存在同一个文件里。
 */
public class SharePrefrenUtil {

    private static final String FILE_NAME = "freetime_prefs";

    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_COUNT = "launch_count";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LON = "lon";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_CURRENT_CITY = "current_city";
    private static final String KEY_PIC = "pic_";
    private static final String KEY_OFFICAL_MSG = "offical_msg";
    private static final String KEY_COMMENT_MSG = "comment_msg";

    /**
     * One shared Gson instance serves all calls; Gson is thread-safe.
     */
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        // Android caches SharedPreferences per file name, so fetching them on each call reuses one
        // instance.
        return AppContext.context().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a following read
        // already sees the value.
        sp().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return sp().getString(key, "");
    }

    public static boolean isLogin() {
        return sp().getBoolean(KEY_IS_LOGIN, false);
    }

    public static void setIsLogin(boolean isLogin) {
        sp().edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    /**
     * 用户信息（DataBean 的 JSON），退出登录时存 ""
     */
    public static void setUserinfo(String json) {
        putString(KEY_USER_INFO, json);
    }

    /**
     * 没有存过或已清空时返回 null
     */
    public static DataBean getInfo() {
        String json = getString(KEY_USER_INFO);
        // TextUtils.isEmpty covers both a missing key, read back as the default, and the value
        // stored on logout.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, DataBean.class);
    }

    /**
     * 启动次数，首次启动为 0
     */
    public static int getCount() {
        return sp().getInt(KEY_COUNT, 0);
    }

    public static void setCount(int count) {
        sp().edit().putInt(KEY_COUNT, count).apply();
    }

    public static void setLat(String lat) {
        putString(KEY_LAT, lat);
    }

    public static void setLon(String lon) {
        putString(KEY_LON, lon);
    }

    /**
     * 定位到的城市名（不带“市”）
     */
    public static void setLocation(String city) {
        putString(KEY_LOCATION, city);
    }

    /**
     * 当前城市（CityBean 的 JSON）
     */
    public static void setCurrentCity(String json) {
        putString(KEY_CURRENT_CITY, json);
    }

    /**
     * Private; the public name and pinyin getters each deserialize the stored JSON again.
     */
    private static CityBean getCurrentCity() {
        String json = getString(KEY_CURRENT_CITY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, CityBean.class);
    }

    /**
     * 当前城市名，没有时返回 ""
     */
    public static String getCityName() {
        CityBean city = getCurrentCity();
        // Falls back when either no city is stored or the stored city has no name.
        return city == null || city.getName() == null ? "" : city.getName();
    }

    /**
     * 当前城市拼音，没有时返回 ""
     */
    public static String getCityPinyin() {
        CityBean city = getCurrentCity();
        return city == null || city.getPinyin() == null ? "" : city.getPinyin();
    }

    /**
     * 某个用户的头像地址
     */
    public static String getpic(String userId) {
        // Keys are per user: userId 42 reads key pic_42.
        return getString(KEY_PIC + userId);
    }

    public static void setPic(String userId, String url) {
        putString(KEY_PIC + userId, url);
    }

    /**
     * 官方消息，没有存过时返回 null
     */
    public static List<MessageInfo> getOfficalMsg() {
        return getMsgList(KEY_OFFICAL_MSG);
    }

    public static void setOfficalMsg(List<MessageInfo> list) {
        // Gson serializes a null list as the text null, which getMsgList parses back to null.
        putString(KEY_OFFICAL_MSG, gson.toJson(list));
    }

    /**
     * 评论消息，没有存过时返回 null
     */
    public static List<MessageInfo> getCommentMsg() {
        return getMsgList(KEY_COMMENT_MSG);
    }

    public static void setCommentMsg(List<MessageInfo> list) {
        putString(KEY_COMMENT_MSG, gson.toJson(list));
    }

    private static List<MessageInfo> getMsgList(String key) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the List<MessageInfo> element type that erasure
        // would otherwise lose.
        return gson.fromJson(json, new TypeToken<List<MessageInfo>>() {
        }.getType());
    }
}
