/*
 * Immutable description of one image load: source url, placeholder resource and target view. The
 * nested Builder collects these values through chained calls, and build copies them into final
 * fields. Later changes to the builder therefore do not affect an ImageLoader that was already
 * built. Values never set on the builder stay null or 0.
 */
package com.pridavio.freetime.util.imageloder;

import android.widget.ImageView;

/**
 * 一次图片加载的参数：地址、占位图、目标控件
 */
public class ImageLoader {
    private final String url;
    private final int placeHolder;
    private final ImageView imgView;

    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.placeHolder = builder.placeHolder;
        this.imgView = builder.imgView;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public static class Builder {
        private String url;
        private int placeHolder;
        private ImageView imgView;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
