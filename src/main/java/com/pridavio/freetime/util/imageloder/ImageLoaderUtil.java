/*
 * Singleton created on the first getInstance call, with no locking, that forwards each load
 * request to the Picasso-based strategy chosen in the constructor.
 */
package com.pridavio.freetime.util.imageloder;

import android.content.Context;

/**
 * 图片加载入口（单例），具体加载交给 BaseImageLoaderStrategy。
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil mInstance;

    private BaseImageLoaderStrategy mStrategy;

    private ImageLoaderUtil() {
        mStrategy = new PicassoImageLoaderStrategy();
    }

    public static ImageLoaderUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoaderUtil();
        }
        return mInstance;
    }

    public void loadImage(Context ctx, ImageLoader img) {
        mStrategy.loadImage(ctx, img);
    }
}
