/*
 * Checks for null or empty only, so " " counts as non-empty.
 */
package com.dorvenor.sheep.common.utils;

public class StringUtils {

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
