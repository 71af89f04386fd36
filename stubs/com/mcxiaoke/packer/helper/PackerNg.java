// Stand-in for PackerNg helper (not served by any registry): only the members this app calls.
package com.mcxiaoke.packer.helper;

import android.content.Context;

/**
 * This build writes no channel into the APK, so there is never one to read.
 */
public final class PackerNg {
    private PackerNg() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
