/*
 * Same null-or-empty check without trimming, so " " is non-empty.
 */
package com.dorvenor.sheep.common.utils;

public class TextUtil {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
