/*
 * Measures and clears Glide's image cache. getCacheSize sums file sizes under Glide's default disk
 * folder in the internal cache dir, including subfolders, and formats the total.
 * clearImageAllCache clears memory on the calling thread and disk on a new thread.
 */
package com.dorvenor.sheep.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存：统计磁盘缓存大小、清除内存和磁盘缓存。
 */
public class GlideCacheUtil {

    private static GlideCacheUtil inst;

    public static GlideCacheUtil getInstance() {
        if (inst == null) {
            inst = new GlideCacheUtil();
        }
        return inst;
    }

    /**
     * 磁盘缓存目录的大小，如 "1.25MB"
     */
    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(getCacheDir(context)));
    }

    /**
     * 清除内存缓存（主线程）和磁盘缓存（Glide 要求在子线程执行）
     */
    public void clearImageAllCache(Context context) {
        // The application context lets the background thread run without holding on to an
        // activity.
        final Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
            }
        }).start();
    }

    private File getCacheDir(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file or for a path that does not exist, so a file counts
        // its length and a missing folder counts 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 字节数格式化为 B / KB / MB / GB（两位小数）
     */
    private static String getFormatSize(long size) {
        // Example: 1310720 bytes is 1280 KB, which is 1.25 MB, so the result is "1.25MB". Under
        // 1024 bytes the raw count is shown, as in "512B".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
