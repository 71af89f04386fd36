/*
 * Holds mutable static values shared across screens, reset whenever the process restarts, plus
 * fixed COS constants; any code may read or overwrite the non-final ones.
 */
package com.pridavio.freetime.util;

/**
 * 全局常量和启动时从服务器取回的值
 */
public class Constants {

    /**
     * 启动页定位是否成功
     */
    public static boolean isStartLocation = false;

    /**
     * 腾讯云 COS 签名信息，启动时由服务器下发（InitActivity）
     */
    public static String SIGN_KEY = "";
    public static String SIGN_APP_ID = "";
    public static String SIGN_BUCKET = "";

    /**
     * 腾讯云 COS 密钥
     */
    public static final String SecretId = "YOUR_COS_SECRET_ID";
    public static final String SecretKey = "YOUR_COS_SECRET_KEY";
}
