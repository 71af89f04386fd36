/*
 * Reuses one Gson instance for every parse; Gson is thread-safe, so callers on any thread can
 * share it.
 */
package com.dorvenor.sheep.common.utils;

import com.google.gson.Gson;

public class GsonTool {

    private static final Gson GSON = new Gson();

    /**
     * 把一段 json 解析成 cls 的一个对象
     */
    public static <T> T parseOneFromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
