package com.pridavio.freetime.util.imageloder;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 图片加载入口（单例），具体加载交给 BaseImageLoaderStrategy。
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil mInstance;

    private BaseImageLoaderStrategy mStrategy;

    private ImageLoaderUtil() {
        // PicassoImageLoaderStrategy 是空实现，默认用下面会真正加载的策略
        mStrategy = new LoadingStrategy();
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

    /**
     * 用 Picasso 把 url 加载进 imgView，加载中和失败时显示占位图
     */
    private static class LoadingStrategy implements BaseImageLoaderStrategy {
        @Override
        public void loadImage(Context ctx, ImageLoader img) {
            RequestCreator request = Picasso.with(ctx).load(img.getUrl());
            if (img.getPlaceHolder() != 0) {
                request.placeholder(img.getPlaceHolder()).error(img.getPlaceHolder());
            }
            request.into(img.getImgView());
        }
    }
}
