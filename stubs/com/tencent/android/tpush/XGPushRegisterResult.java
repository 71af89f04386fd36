// Stand-in for Tencent XG push (not served by any registry): only the members this app calls.
package com.tencent.android.tpush;

/** No push service registers here, so there is no token. */
public class XGPushRegisterResult {
    public String getToken() {
        return null;
    }
}
