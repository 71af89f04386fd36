/*
 * Checks runtime permissions for a named group. If every mapped permission is granted, the
 * activity's success callback runs at once; otherwise the system request dialog opens and
 * requestCode comes back to the activity's result handler.
 */
package com.pridavio.freetime.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已授权时直接回调 activity，否则向系统申请，结果由 activity 的
 * onRequestPermissionsResult 转给 PermissionHelperListener。
 */
public class PermissionHelper {

    /**
     * 存储（读写外部存储）
     */
    public static final int STORAGE = 1;

    public interface PermissionHelperListener {
        void getPermissionSuccess(int permission);

        void getPermissionFail(int permission);
    }

    /**
     * activity 须实现 PermissionHelperListener
     */
    public void checkPermission(Activity activity, int permission, int requestCode) {
        String[] permissions = getPermissions(permission);
        boolean granted = true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // One missing permission is enough to request the whole group.
                break;
            }
        }
        if (granted) {
            ((PermissionHelperListener) activity).getPermissionSuccess(permission);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private String[] getPermissions(int permission) {
        if (permission == STORAGE) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // An unknown group yields no permissions, so the loop is skipped and success is reported
        // immediately.
        return new String[0];
    }
}
