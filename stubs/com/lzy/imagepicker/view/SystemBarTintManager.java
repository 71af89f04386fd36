// Stand-in for lzy imagepicker (not served by any registry): only the members this app calls.
package com.lzy.imagepicker.view;

import android.app.Activity;

/**
 * Same behaviour as the served readystatesoftware SystemBarTintManager, which does the work.
 */
public class SystemBarTintManager {
    private final com.readystatesoftware.systembartint.SystemBarTintManager mManager;

    public SystemBarTintManager(Activity activity) {
        mManager = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mManager.setStatusBarTintEnabled(enabled);
    }

    public void setStatusBarTintColor(int color) {
        mManager.setStatusBarTintColor(color);
    }
}
