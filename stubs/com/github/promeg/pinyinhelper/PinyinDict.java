// Stand-in for TinyPinyin (not served by any registry): only the members this app calls.
package com.github.promeg.pinyinhelper;

import java.util.Set;

/**
 * 词 -> 每个字的拼音（大写）。
 */
public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
