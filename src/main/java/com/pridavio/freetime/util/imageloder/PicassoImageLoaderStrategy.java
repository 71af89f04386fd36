package com.pridavio.freetime.util.imageloder;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Strategy that loads the url into the ImageView with Picasso, showing the placeholder while
 * loading and on failure.
 */
public class PicassoImageLoaderStrategy implements BaseImageLoaderStrategy {
    @Override
    public void loadImage(Context ctx, ImageLoader img) {
        RequestCreator request = Picasso.with(ctx).load(img.getUrl());
        if (img.getPlaceHolder() != 0) {
            request.placeholder(img.getPlaceHolder()).error(img.getPlaceHolder());
        }
        request.into(img.getImgView());
    }
}
