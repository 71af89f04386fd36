/*
 * Writes a Bitmap as JPEG at quality 80 into the configured image directory, creating the
 * directory if needed, and returns the absolute path.
 */
package com.pridavio.freetime.util;

import android.graphics.Bitmap;

import com.pridavio.freetime.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把图片以 JPEG 存到应用的图片缓存目录，返回文件路径；压缩失败时返回 null
     */
    public static String saveFile(Bitmap bm, String fileName) throws IOException {
        File dir = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                return null;
            }
            fos.flush();
        } finally {
            // The stream is closed on every path, including the null return and a thrown
            // IOException.
            fos.close();
        }
        return file.getAbsolutePath();
    }
}
