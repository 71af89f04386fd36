/*
 * Hands out typefaces by enum value, loading the Xiyuan font from the app assets once and caching
 * it in a static map.
 */
package com.dorvenor.sheep.widget.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class UITypeface {

    private static Map<TypeFace, Typeface> map = new HashMap();
    public static Typeface DEFAULT = Typeface.DEFAULT;

    public enum TypeFace {SystemType, Xiyuan, SemiBold}

    ;

    public static Typeface getTypeFace(Context context, TypeFace fontName) {
        // Only Xiyuan is loaded and cached; SystemType and SemiBold return the current DEFAULT
        // without a map entry.
        if (!map.containsKey(fontName))
            switch (fontName) {
                case Xiyuan: {
                    Typeface xiyuan = Typeface.createFromAsset(context.getAssets(), "fonts/xiyuan.TTF");
                    map.put(TypeFace.Xiyuan, xiyuan);
                    break;
                }
                default: {
                    return DEFAULT;
                }
            }

        return map.get(fontName);
    }

    /**
     * Passing SystemType keeps DEFAULT as it is.
     */
    public static void setDefault(Context context, TypeFace fontName) {
        DEFAULT = getTypeFace(context, fontName);
    }
}
