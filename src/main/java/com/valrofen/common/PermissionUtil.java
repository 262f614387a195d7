/*
 * Checks camera and storage permissions and asks the user for them on an Activity.
 * lacksPermissions returns true only when every permission in its array is granted. So Camera and
 * ReadWrite send a request only when at least one permission in their group is missing and the
 * device runs API level 22 or higher.
 */
package com.valrofen.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code sent with the storage request. The camera request uses 11003, so
     * onRequestPermissionsResult can tell the two apart.
     */
    private static int REQUEST_PERMISSION_CODE = 1;//权限的请求码

    private static String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA"};

    //判断摄像头权限
    public void Camera(Activity mActivity) {
        if (!lacksCamera(mActivity)) {
            // Requests are skipped at API 21 and below; the runtime permission dialog exists only
            // from API 23.
            if (Build.VERSION.SDK_INT > 21) { //如果 API level 大于 21 时
                //判断是否具有权限
                if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The user's answer arrives later in the Activity's
                    // onRequestPermissionsResult; this method returns before the user responds.
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{android.Manifest.permission.CAMERA},
                            11003);
                }
            }
        }
    }

    public boolean lacksCamera(Context context) {
        return lacksPermissions(context, PERMISSIONS_CAMERA);
    }

    //判断读写权限
    public void ReadWrite(Activity mActivity) {

        // Only WRITE_EXTERNAL_STORAGE is checked again below, but the request asks for read and
        // write together.
        if (!lacksReadWrite(mActivity)) {
            if (Build.VERSION.SDK_INT > 21) { //如果 API level 大于 21 时
                //判断是否具有权限
                if (ActivityCompat.checkSelfPermission(mActivity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //进行权限请求
                    ActivityCompat.requestPermissions(mActivity,
                            PERMISSIONS_STORAGE,
                            REQUEST_PERMISSION_CODE);
                }
            }
        }
    }

    public boolean lacksReadWrite(Context context) {
        return lacksPermissions(context, PERMISSIONS_STORAGE);
    }

    /**
     * 判断是否已具有全部权限，缺少任一权限时返回 false
     */
    public boolean lacksPermissions(Context context, String[] mPermissions) {
        // Returns false at the first permission not granted; an empty array returns true.
        for (String permission : mPermissions) {
            if (lacksPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否缺少某个权限
     *
     * @return true if this permission is missing in the app, and otherwise is false.
     */
    private static boolean lacksPermission(Context context, String permission) {
        // checkSelfPermission yields only GRANTED or DENIED, so this is true exactly when the
        // permission is not granted.
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
