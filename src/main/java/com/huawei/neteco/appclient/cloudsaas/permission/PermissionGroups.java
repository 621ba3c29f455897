/*
 * Groups Android permission names by feature for runtime permission requests. Below API 23 every
 * group is an empty array, because permissions there are granted at install time. From API 23 on,
 * each group holds the manifest permissions to check.
 */
package com.huawei.neteco.appclient.cloudsaas.permission;

import android.Manifest;
import android.os.Build;

/**
 * Permission set
 *
 */
public final class PermissionGroups {
    public static String[] cameraPermissions;

    public static String[] locationPermissions;

    public static String[] phonePermissions;

    public static String[] storagePermissions;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            cameraPermissions = new String[]{};
            locationPermissions = new String[]{};
            phonePermissions = new String[]{};
            storagePermissions = new String[]{};
        } else {
            cameraPermissions = new String[]{Manifest.permission.CAMERA};
            locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
            phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            // Storage lists both read and write, so both must be granted for a request for this
            // group to count as granted.
            storagePermissions =
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }
}
