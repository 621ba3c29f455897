/*
 * Reports the device as rooted when an su binary exists at either of two fixed system paths.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import com.huawei.digitalpower.loglibrary.LogManager;

import java.io.File;

public class RootChecker {
    private static String suBinPath = "/system/bin/su";

    private static String suXbinPath = "/system/xbin/su";

    public static boolean isDeviceRooted() {
        boolean canSuBin = false;
        boolean canSuXbin = false;
        // If a SecurityException interrupts the checks, a flag already set is kept and the other
        // stays false.
        try {
            canSuBin = new File(suBinPath).exists();
            canSuXbin = new File(suXbinPath).exists();
        } catch (SecurityException e) {
            LogManager.error("DeviceRootCheckUtil", "isRoot SecurityException.");
        }
        return canSuBin||canSuXbin;
    }
}
