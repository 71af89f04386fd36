/*
 * Holds one cache key constant whose text matches its own name.
 */
package com.pridavio.freetime.entitys;

/**
 * 缓存中 需要用到的key
 */

public class AppCacherKey {

    public static final String SLAPE_IMG_RUL = "SLAPE_IMG_RUL";
}
