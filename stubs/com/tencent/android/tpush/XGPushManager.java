// Stand-in for Tencent XG push (not served by any registry): only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Records the bound account in memory; tags are not kept and no result is delivered to any receiver.
 */
public class XGPushManager {
    private static String sAccount;

    /** account 为 "*" 表示解除账号绑定（原样记下）。 */
    public static synchronized void registerPush(Context context, String account) {
        sAccount = account;
    }

    public static synchronized void unregisterPush(Context context) {
        sAccount = null;
    }

    public static void setTag(Context context, String tagName) {
    }

    /** operateName 只是这次操作的名字。 */
    public static void cleanTags(Context context, String operateName) {
    }

    /** Stand-in only: the account last registered, or null after unregisterPush. */
    public static synchronized String getAccount() {
        return sAccount;
    }
}
