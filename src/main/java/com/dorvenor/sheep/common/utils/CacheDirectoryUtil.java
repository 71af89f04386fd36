/*
 * Picks the external or internal cache directory, or its subfolder named type, and creates it when
 * missing; type "img" gives <cache>/img.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirectoryUtil {

    /**
     * 缓存目录路径：SD 卡可用时用外部缓存目录，否则用内部缓存目录；type 不为空时取其下的同名子目录。
     * 返回的路径不以分隔符结尾。
     */
    public static String getCacheDirectory(Context context, String type) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // The external cache dir can be null even when storage reports mounted, so this check
        // covers that case too.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (type != null && type.length() > 0) {
            dir = new File(dir, type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
