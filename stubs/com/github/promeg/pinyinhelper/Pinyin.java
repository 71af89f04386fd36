// Stand-in for TinyPinyin (not served by any registry): only the members this app calls.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉字转拼音（大写、无声调）。词典中的词优先（最长匹配），其余汉字逐字用 ICU 的 Han-Latin 转写，非汉字原样保留。
 * 每个字/符号的结果之间插入 separator。
 */
public final class Pinyin {
    private static Config mConfig;
    private static Transliterator sHanLatin;

    private Pinyin() {
    }

    public static void init(Config config) {
        mConfig = config;
    }

    public static Config newConfig() {
        return new Config();
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String word = null;
            PinyinDict wordDict = null;
            if (mConfig != null) {
                for (PinyinDict dict : mConfig.dicts) {
                    for (String w : dict.words()) {
                        if (str.startsWith(w, i) && (word == null || w.length() > word.length())) {
                            word = w;
                            wordDict = dict;
                        }
                    }
                }
            }
            if (word != null) {
                for (String py : wordDict.toPinyin(word)) {
                    if (sb.length() > 0) sb.append(separator);
                    sb.append(py);
                }
                i += word.length();
            } else {
                if (sb.length() > 0) sb.append(separator);
                sb.append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return sb.toString();
    }

    private static String toPinyin(char c) {
        // 基本汉字区 U+4E00..U+9FA5
        if (c < 0x4E00 || c > 0x9FA5) {
            return String.valueOf(c);
        }
        synchronized (Pinyin.class) {
            if (sHanLatin == null) {
                // This transliterator comes from android.icu, which exists only from Android API
                // 24, whereas TinyPinyin looks characters up in its own bundled tables.
                sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
            }
            return sHanLatin.transliterate(String.valueOf(c)).trim();
        }
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) dicts.add(dict);
            return this;
        }
    }
}
