// Stand-in for Tencent QQ open SDK (not served by any registry): only the members this app calls.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /** Not rebuilt: reports onCancel. */
    public void getUserInfo(IUiListener listener) {
        if (listener != null) listener.onCancel();
    }
}
