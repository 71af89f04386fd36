/*
 * Keeps one lazily created instance that holds no state; loadImage passes the url, placeholder and
 * target view from an ImageLoader straight to Glide, which ties the load to ctx.
 */
package com.dorvenor.sheep.common.imageloder;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 加载 ImageLoader 描述的图片。
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil mInstance;

    public static ImageLoaderUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoaderUtil();
        }
        return mInstance;
    }

    public void loadImage(Context ctx, ImageLoader img) {
        Glide.with(ctx).load(img.getUrl()).placeholder(img.getPlaceHolder()).into(img.getImgView());
    }
}
