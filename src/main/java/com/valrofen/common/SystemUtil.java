package com.valrofen.common;

import android.os.Build;

/**
 * Device and system facts from android.os.Build.
 */
public class SystemUtil {

    /**
     * 手机厂商，如 Xiaomi
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本，如 10
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * SDK版本号（API level）
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
