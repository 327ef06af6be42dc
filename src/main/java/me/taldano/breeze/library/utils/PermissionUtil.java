/*
 * Checks permission request results, returning true only when at least one result exists and every
 * entry equals PackageManager.PERMISSION_GRANTED.
 */
package me.taldano.breeze.library.utils;

import android.content.pm.PackageManager;

/**
 * @描述:动态权限处理
 */
public class PermissionUtil {

    /**
     * 检查是否获得所有权限
     * @param grantResults 所有权限
     */
    public static boolean verifyPermissions(int[] grantResults) {

        // An empty array counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
