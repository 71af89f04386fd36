/*
 * Scales bitmaps in memory, or decodes image files at a reduced size.
 */
package com.dorvenor.sheep.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtil {

    /**
     * 按比例缩放，返回新的 Bitmap（原图不回收）。percent 0.5 即宽高各减半。
     */
    public static Bitmap bitmapZoomByPercent(Bitmap src, double percent) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) percent, (float) percent);
        // Filtering smooths the scaled pixels; percent 0.5 on an 800x600 bitmap gives 400x300.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * 先只读尺寸，按目标宽高算出采样率再解码，避免大图整张读入内存。
     */
    public static Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this pass decodeFile returns no bitmap and only fills outWidth and outHeight, which
        // calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 取 2 的幂，使解码后的宽高都不小于要求的宽高。
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: a 4000x3000 image with 1000x750 wanted gives halves of 2000x1500. The loop
            // doubles 1 to 2 and then to 4, and at 4 the width 2000/4 = 500 falls below 1000, so 4
            // is used and the image decodes at 1000x750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
