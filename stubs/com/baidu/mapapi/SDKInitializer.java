// Stand-in for Baidu map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
