/*
 * Builds the default log directory path, an Applog folder under external storage that ends in a
 * separator.
 */
package com.huawei.digitalpower.loglibrary;

import android.os.Environment;

import java.io.File;

public class LogDirectory {
    public static final String LOG_DIR = Environment.getExternalStorageDirectory() + File.separator + "Applog" + File.separator;
}
