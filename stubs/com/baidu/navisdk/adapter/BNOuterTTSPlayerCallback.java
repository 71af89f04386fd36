// Stand-in for Baidu navigation SDK (not served by any registry): only the members this app calls.
package com.baidu.navisdk.adapter;

/** The app passes null; used only as a parameter type. */
public interface BNOuterTTSPlayerCallback {
}
