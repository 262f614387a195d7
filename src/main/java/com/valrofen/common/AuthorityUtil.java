/*
 * Checks whether the calling process, or the app itself, currently holds the external-storage
 * write permission.
 */
package com.valrofen.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class AuthorityUtil {
    //判断是否拥有存储权限
    public static boolean isFileStorager(Context mContext) {
        // Any result other than PERMISSION_GRANTED gives false.
        boolean permission = (PackageManager.PERMISSION_GRANTED) ==
                mContext.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission) {
            return true;
        } else {
            return false;
        }
    }
}
