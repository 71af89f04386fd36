// Stand-in for TinyPinyin (not served by any registry): only the members this app calls.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 城市名词典：只收逐字转写会读错的多音字城市名。
 */
public final class CnCityDict implements PinyinDict {
    private static volatile CnCityDict sInstance;
    private final Map<String, String[]> mDict = new HashMap<>();

    private CnCityDict() {
        put("长沙", "CHANG", "SHA");
        put("长春", "CHANG", "CHUN");
        put("长治", "CHANG", "ZHI");
        put("厦门", "XIA", "MEN");
        put("蚌埠", "BENG", "BU");
        put("六安", "LU", "AN");
        put("成都", "CHENG", "DU");
        put("都匀", "DU", "YUN");
        put("番禺", "PAN", "YU");
        put("西藏", "XI", "ZANG");
    }

    private void put(String word, String... pinyin) {
        mDict.put(word, pinyin);
    }

    /**
     * The context is not used here, whereas TinyPinyin's CnCityDict reads its city lexicon from
     * the app's assets through it.
     */
    public static CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CnCityDict.class) {
                if (sInstance == null) {
                    sInstance = new CnCityDict();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Set<String> words() {
        return mDict.keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mDict.get(word);
    }
}
