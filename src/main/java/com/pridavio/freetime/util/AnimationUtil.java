/*
 * Builds 500 ms vertical slide animations, measured in pixels, for a popup entering from fromY and
 * leaving back to it.
 */
package com.pridavio.freetime.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 弹窗从上方滑入 / 滑出的动画
 */
public class AnimationUtil {

    private static final long DURATION = 500;

    /**
     * 从 fromY（通常为负的弹窗高度）滑到原位
     */
    public static Animation createInAnimation(Context context, int fromY) {
        Animation animation = new TranslateAnimation(0, 0, fromY, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 从原位滑回 fromY，停在终点，调用方在动画结束后再关闭弹窗
     */
    public static Animation createOutAnimation(Context context, int fromY) {
        Animation animation = new TranslateAnimation(0, 0, 0, fromY);
        animation.setDuration(DURATION);
        // Without fillAfter the view would jump back to its place when the animation ends, before
        // the popup is closed.
        animation.setFillAfter(true);
        return animation;
    }
}
