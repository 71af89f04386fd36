/*
 * Builds a QR code bitmap through a fluent builder. builder stores the content, backColor and
 * codeColor override the white and black defaults, and into encodes and shows the result. Encoding
 * runs synchronously on the calling thread.
 */
package com.pridavio.freetime.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成：RxQRCode.builder(内容).backColor(..).codeColor(..).into(imageView)
 */
public class RxQRCode {

    /**
     * 生成图片的边长（px）
     */
    private static final int CODE_SIDE = 800;

    public static Builder builder(String content) {
        return new Builder(content);
    }

    public static class Builder {
        private final String content;
        private int backColor = Color.WHITE;
        private int codeColor = Color.BLACK;

        private Builder(String content) {
            this.content = content;
        }

        public Builder backColor(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder codeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        /**
         * 生成二维码并显示到 imageView；内容为空或编码失败时不显示
         */
        public void into(ImageView imageView) {
            Bitmap bitmap = create();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        private Bitmap create() {
            if (content == null || content.length() == 0) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded; MARGIN 1 keeps a one-module
            // quiet border.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            try {
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, CODE_SIDE, CODE_SIDE, hints);
                // Width and height come from the matrix, which QRCodeWriter may make larger than
                // CODE_SIDE when the code needs more modules.
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Row-major index: at width 800, the pixel x = 3, y = 2 sits at 2 * 800 +
                        // 3 = 1603.
                        pixels[y * width + x] = matrix.get(x, y) ? codeColor : backColor;
                    }
                }
                // At 800 by 800, ARGB_8888 needs 4 bytes per pixel, 2,560,000 bytes.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
                // Content too long for a QR code, among other encoding errors, ends here and into
                // shows nothing.
                return null;
            }
        }
    }
}
