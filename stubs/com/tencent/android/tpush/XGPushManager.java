// Stand-in for Tencent XG push (not served by any registry): only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records the bound account and tags in memory; no result is delivered to any receiver.
 */
public class XGPushManager {
    private static String sAccount;
    private static final Set<String> sTags = new LinkedHashSet<>();

    /** account 为 "*" 表示解除账号绑定（原样记下）。 */
    public static synchronized void registerPush(Context context, String account) {
        sAccount = account;
    }

    public static synchronized void unregisterPush(Context context) {
        sAccount = null;
    }

    public static synchronized void setTag(Context context, String tagName) {
        sTags.add(tagName);
    }

    /** operateName 只是这次操作的名字。 */
    public static synchronized void cleanTags(Context context, String operateName) {
        sTags.clear();
    }

    /** Stand-in only: the account last registered, or null after unregisterPush. */
    public static synchronized String getAccount() {
        return sAccount;
    }

    /** Stand-in only: a copy of the tags now set. */
    public static synchronized Set<String> getTags() {
        return new LinkedHashSet<>(sTags);
    }
}
