/*
 * Chooses a storage directory for the running device by looking up Build.MODEL in two tables of
 * candidate paths. getSdCardPath first tries the model-specific table. If that yields the empty
 * string, it falls back to getDefaultSdPath, which tries a second table and finally
 * Environment.getExternalStorageDirectory. Both lookups go through findPathForSdk, which turns the
 * SDK level into a tag, and findMatchingPath, which returns the first row whose model and tag
 * match and whose directory passes a write probe. The probe creates a file in each candidate it
 * tests, so lookups write to storage.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StoragePathUtil {

    private static String getModelSpecificPath() {
        // Each row holds model, tag and directory. The tag "14" is used when SDK_INT is below 14
        // and "14+" otherwise, so only rows with the device's tag are considered. Rows are tried
        // from top to bottom and the first writable one wins. A row with an empty directory can
        // never win, because the probe rejects empty paths.
        String[][] paths = {{"motorola_me860", "", File.separator + "mnt" + File.separator + "sdcard-ext"},
                {"moto_mt870", "14+", File.separator + "mnt" + File.separator + "sdcard-ext"},
                {"motorola_xt883", "14+", File.separator + "mnt" + File.separator + "sdcard-ext"},
                {"huawei_u8800", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"huawei_u8800pro", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"huawei_u8860", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"huawei hn3-u01", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei_t9200", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei_u9200", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei_u9500", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei hn3-u01", "14", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei c8815", "14", File.separator + "storage" + File.separator + "sdcard1"},
                {"huawei c8815", "14+", File.separator + "storage" + File.separator + "sdcard1"},
                {"huawei hn3-u01", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei g750-t20", "14+", File.separator + "storage" + File.separator + "sdcard1"},
                {"huawei_u9202l-1", "14+", File.separator + "mnt" + File.separator + "sdcard2"},
                {"samsung_gt-i9100", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
                {"samsung_gt-i9300", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
                {"samsung_gt-i8150", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
                {"samsung_gt-i9220", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
                {"samsung_gt-s6108", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
                {"samsung_gt-s7508", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
                {"samsung_gt-n7000", "14+", File.separator + "storage" + File.separator + "extSdCard"},
                {"samsung_gt-n7100", "14+", File.separator + "storage" + File.separator + "extSdCard"},
                {"samsung_gt-i9228", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"},
                {"samsung_galaxy_nexus", "14+", ""},
                {"lge_lg-p705", "14+",
                        File.separator + "mnt" + File.separator + "sdcard" + File.separator + "external_sd"}};

        // Returns "" when no row fits, which getSdCardPath treats as the signal to fall back.
        String path = findPathForSdk(Build.MODEL, paths);

        return path;
    }

    public static String getDefaultSdPath() {
        // Several models appear twice with the same tag, and the first directory is tried before
        // the second. Example: a model with "14+" rows for /storage/sdcard0 and then /mnt/sdcard,
        // running on SDK 19, gets /storage/sdcard0 if a probe file can be created there, and
        // /mnt/sdcard otherwise.
        String[][] defaultPaths = {{"motorola_me860", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"motorola_me860", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"moto_mt870", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"moto_mt870", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"motorola_xt883", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"motorola_xt883", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"huawei_u8800", "14+", File.separator + "HWUserData"},
                {"huawei_u8800pro", "14+", File.separator + "HWUserData"},
                {"huawei_u8860", "14", File.separator + "HWUserData"},
                {"huawei_u8860", "14+", File.separator + "mnt" + File.separator + "sdcard2"},
                {"huawei_u8860", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"huawei c8815", "14", File.separator + "storage" + File.separator + "sdcard0"},
                {"huawei c8815", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"huawei hn3-u01", "14",
                        File.separator + "storage" + File.separator + "emulated" + File.separator + "0"},
                {"huawei hn3-u01", "14+",
                        File.separator + "storage" + File.separator + "emulated" + File.separator + "0"},
                {"huawei_t9200", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei_u9200", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei_u9500", "14+", File.separator + "mnt" + File.separator + "ext_sdcard"},
                {"huawei_u9202l-1", "14+", File.separator + "mnt" + File.separator + "sdcard2"},
                {"samsung_gt-i9100", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-i9100", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-i9300", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-i9300", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-i8150", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-i8150", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-i9220", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-i9220", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-s6108", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-s6108", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-s7508", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-s7508", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-n7000", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-n7000", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-n7100", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-n7100", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_gt-i9228", "14+", File.separator + "storage" + File.separator + "sdcard0"},
                {"samsung_gt-i9228", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"samsung_galaxy_nexus", "14+", File.separator + "mnt" + File.separator + "sdcard"},
                {"lge_lg-p705", "14+", File.separator + "storage" + File.separator + "sdcard0"}};

        String path = findPathForSdk(Build.MODEL, defaultPaths);
        // Null and empty both mean no table match; only then is the platform's external storage
        // directory used, so a table miss always ends in the platform path.
        if ((path != null) && (!("".equals(path)))) {
            return path;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    private static String findMatchingPath(String model, String[][] paths, String versionStr) {
        // Starts empty so that a loop finding nothing returns "" rather than null.
        String sdPath = "";
        for (String[] path : paths) {
            // The model comparison ignores case but must otherwise be exact, including spaces and
            // underscores. The write probe runs only after model and tag match, so rows for other
            // devices touch no storage.
            if ((model.equalsIgnoreCase(path[0]))
                    && (versionStr.equalsIgnoreCase(path[1])) && (isPathWritable(path[2]))) {
                sdPath = path[2];
                break;
            }
        }
        return sdPath;
    }

    public static String getSdCardPath() {
        // Example: a device with a writable model-specific row for its tag gets that directory. If
        // none of its rows pass, the default table and then external storage decide.
        String path = getModelSpecificPath();
        if ("".equals(path)) {
            path = getDefaultSdPath();
        }

        return path;
    }

    private static String findPathForSdk(String model, String[][] paths) {
        String path = "";
        // SDK levels below 14 select the "14" rows, and all others select the "14+" rows; path
        // stays "" only if the chosen tag finds no writable match.
        if (Build.VERSION.SDK_INT < 14) {
            path = findMatchingPath(model, paths, "14");
        } else if (Build.VERSION.SDK_INT >= 14) {
            path = findMatchingPath(model, paths, "14+");
        }

        return path;
    }

    private static boolean isPathWritable(String filePath) {
        try {
            // Null or empty paths fail without touching the file system.
            if ((filePath == null) || ("".equals(filePath))) {
                return false;
            }
            // The probe file isSDExistsTest.txt is deleted if present, recreated, and left in
            // place afterwards. The result is true whenever no IOException is thrown, whatever
            // boolean createNewFile returns.
            File testFile = new File(filePath + File.separator + "isSDExistsTest.txt");
            if (testFile.exists()) {
                testFile.delete();
            }
            testFile.createNewFile();
            return true;
        } catch (IOException e) {
            // path is not writable
        }
        return false;
    }
}
