package com.pridavio.freetime.util.imageloder;

import android.content.Context;

/**
 * Strategy for loading an image described by an ImageLoader.
 */
public interface BaseImageLoaderStrategy {
    /**
     * 加载图片
     *
     * @param ctx 上下文
     * @param img 图片加载实体类
     */
    void loadImage(Context ctx, ImageLoader img);
}
