/*
 * Keeps app settings as key-value Properties in a file named config inside the app's private
 * directory, which is also named config, and reaches them through one lazily created shared
 * instance. Every write first reads the whole file with get(), changes that loaded copy and then
 * stores it back whole through setProps, so keys that a call does not touch are kept. It also
 * holds fixed external-storage paths for cached images and downloads.
 */
package com.pridavio.freetime.global;

import android.content.Context;
import android.os.Environment;

import com.pridavio.freetime.base.exception.BaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    public final static String DEFAULT_CACHE_DIR = "xianshi";//defult cache in sdcard
    /**
     * Resolves to the external storage root followed by xianshi/img/, with a trailing separator so
     * a file name can be appended directly.
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + DEFAULT_CACHE_DIR + File.separator + "img" + File.separator;//default image save path
    public final static String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + DEFAULT_CACHE_DIR + File.separator + "download" + File.separator;//default download path

    private static final String APP_CONFIG = "config";

    private Context mContext;
    /**
     * Created on the first getAppConfig call, which also sets mContext; get and setProps both open
     * the directory through mContext.
     */
    private static AppConfig appConfig;

    public static AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = XianApplication.context();
        }
        return appConfig;
    }

    /**
     * 获取String类型的属性，如果没有设置过，抛出异常
     *
     * @param key
     * @return
     * @throws BaseException
     */
    public String get(String key) throws BaseException {
        // get() never returns null, so a key that is absent from the file, or a file that could
        // not be read, ends in the second BaseException.
        Properties props = get();
        if (props != null) {
            String value = props.getProperty(key);
            if (value != null) {
                return value;
            }
        } else {
            throw new BaseException("App缓存异常");
        }
        throw new BaseException("没有登录或注册过");
    }

    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        // Any failure to open or parse the file is swallowed and leaves props empty, so a first
        // run with no file yields an empty Properties instead of an error.
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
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
     * Overwrites the whole file with p; getDir creates the directory if needed before the stream
     * opens, and write errors are only printed, so callers are not told that a write failed.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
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
     * Merges ps over the stored values: for example, stored {a=1, b=2} with ps {b=3} is written
     * back as {a=1, b=3}.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Removes each named key and then rewrites the file once; names that are not stored are
     * ignored, and a call with no names rewrites the file unchanged.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key) {
            props.remove(k);
        }
        setProps(props);
    }
}
