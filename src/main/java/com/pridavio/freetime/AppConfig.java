/*
 * Holds app-wide constants, the user's chosen city, and a lazily created singleton that persists
 * string properties in a private file. The city name and pinyin live in static fields backed by
 * SharePrefrenUtil, with built-in defaults. Every write reads the whole file through get(),
 * changes the Properties in memory and rewrites the file through setProps. getAppConfig must
 * supply the context before any instance call.
 */
package com.pridavio.freetime;

import android.content.Context;
import android.os.Environment;

import com.dorvenor.sheep.common.exception.BaseException;
import com.dorvenor.sheep.common.utils.CacheDirectoryUtil;
import com.dorvenor.sheep.common.utils.StringUtils;
import com.pridavio.freetime.receiver.PushReceiverUtils;
import com.pridavio.freetime.util.SharePrefrenUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
    public final static String SERVER_HEADER = "https://apiv2.app.example";
    private final static String ALPHA_SERVER_HEADER = "http://api-dev.app.example";
    private final static String BETA_SERVER_HEADER = "http://apiv2.app.example";

    /**
     * SD卡上保存图片的目录
     */
    public final static String SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "xiaorizi"
            + File.separator + "img" + File.separator;

    /**
     * Evaluated when the class loads, so AppContext.context() must already be available at that
     * point.
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = CacheDirectoryUtil.getCacheDirectory(
            AppContext.context(), null) + File.separator + "img"
            + File.separator;


    public final static int MAX_IMG_COUNT = 9;      //  最大数量的图片数量


    public final static int LIMIT = 12;             //   加载分页时候的数量

    private Context mContext;

    public static String mCityPinyin = "beijing";

    private static AppConfig appConfig;
    /**
     * 只是为了保存用户选择了哪个区域
     */
    public static String mCityName = "北京";

    public static AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = AppContext.context();
        }
        return appConfig;
    }

    /**
     * * 设置选择用户选择城市的名称
     *
     * @param str
     */
    public static void setmmCityName(String str) {
        // Besides the field, the city name is also handed to PushReceiverUtils as a push tag.
        mCityName = str;
        PushReceiverUtils.setTag(str);
    }

    /**
     * 获取用户选择城市的名称
     *
     * @return
     */
    public static String getSelectCityName() {
        if (mCityName == null) mCityName = SharePrefrenUtil.getCityName();
        if (StringUtils.isEmpty(mCityName)) mCityName = "北京";

        return mCityName;
    }

    public static void setmCityPinyin(String str) {
        mCityPinyin = str;

    }

    public static String getSelectCityPinyin() {
        // Unlike the city name, the pinyin is reloaded from preferences on every call, replacing
        // what setmCityPinyin stored; an empty value falls back to beijing.
        mCityPinyin = SharePrefrenUtil.getCityPinyin();

        if (StringUtils.isEmpty(mCityPinyin)) mCityPinyin = "beijing";

        return mCityPinyin;
    }


    /**
     * 读取配置文件中的属性
     */
    public Properties get() {
        FileInputStream fis = null;
        // Any failure, such as a missing file on first run, leaves this Properties empty, so
        // callers get an empty set rather than an exception.
        Properties props = new Properties();
        // Both the private directory from getDir and the file inside it are named after
        // APP_CONFIG.
        try {
            //读取config目录下的config
            fis = new FileInputStream(mContext.getDir(APP_CONFIG,
                    Context.MODE_PRIVATE).getPath()
                    + File.separator
                    + APP_CONFIG);

            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * 获取持久化属性
     *
     * @param key
     * @return
     * @throws BaseException
     */
    public String get(String key) throws BaseException {
        Properties props = get();
        if (props != null) {
            String value = props.getProperty(key);
            // A missing key is reported as a BaseException saying the user has not logged in or
            // registered, not as null.
            if (value == null) {
                //key对应的值为空，无法获取
                throw new BaseException("没有登录或注册过");
            }
            return value;
        } else {
            throw new BaseException("App缓存异常");
        }
    }

    /**
     * 存储持久化属性
     *
     * @param p
     */
    private void setProps(Properties p) {

        FileOutputStream fos = null;
        try {
            //把config建在自定义的config目录下
            File dirConf = mContext
                    .getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            // The stream truncates the file, so p must hold every property to keep; failures are
            // only printed.
            fos = new FileOutputStream(conf);
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 持久化存储属性的集合
     *
     * @param ps
     */
    public void set(Properties ps) {
        Properties props = get();
        // Keys in ps overwrite existing ones, and all other stored keys are kept.
        props.putAll(ps);
        setProps(props);
    }

    /**
     * 存储单个属性值
     *
     * @param key
     * @param value
     */
    public void set(String key, String value) {
        Properties props = get();
        // Properties rejects a null key or value with a NullPointerException here, before anything
        // is written.
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * 移除属性值
     *
     * @param key ...
     */
    public void remove(String... key) {
        Properties props = get();
        // Absent keys are skipped, and the file is rewritten even when nothing was removed.
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

    private final static String APP_CONFIG = "config";
}
