package com.pridavio.freetime.util.imageloder;

import android.content.Context;

/**
 * Strategy whose loadImage returns without doing any loading.
 */
public class PicassoImageLoaderStrategy implements BaseImageLoaderStrategy {
    @Override
    public void loadImage(Context ctx, ImageLoader img) {
    }
}
