package com.dorvenor.sheep.common.imageloder;

import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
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

    /**
     * 占位图为 0 时不设占位图
     */
    public void loadImage(Context ctx, ImageLoader img) {
        DrawableRequestBuilder<String> request = Glide.with(ctx).load(img.getUrl());
        if (img.getPlaceHolder() != 0) {
            request = request.placeholder(img.getPlaceHolder());
        }
        request.into(img.getImgView());
    }
}
