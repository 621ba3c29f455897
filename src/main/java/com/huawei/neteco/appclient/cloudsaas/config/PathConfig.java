package com.huawei.neteco.appclient.cloudsaas.config;

import android.os.Environment;

import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Where the app keeps its files: logs and importable certificates under its folder on external
 * storage, and the refresh token and the trusted server certificate under the app's files
 * directory, which other apps can't read.
 */
public final class PathConfig {
    /**
     * The app's folder on external storage.
     */
    public static final File externalStorageDir = new File(Environment.getExternalStorageDirectory(), "cloudsaas");

    /**
     * Ends with a separator, as LogManager appends the log file names to it directly.
     */
    public static final String LOG_DIR = externalStorageDir.getPath() + File.separator + "log" + File.separator;

    /**
     * Certificates placed here by the user are offered for import.
     */
    public static final String CERT_DIR = externalStorageDir.getPath() + File.separator + "cert";

    /**
     * Holds token.txt with the refresh token.
     */
    public static final String tokenDir = new File(MyApplication.getAppContext().getFilesDir(), "token").getPath();

    /**
     * The server certificate, relative to the app's files directory.
     */
    public static final String SERVER_CERT_PATH = "cer" + File.separator + "server.cer";

    /**
     * Login exception ids that the login screen explains to the user instead of a generic error.
     */
    private static final List<String> ERROR_CODES = Arrays.asList("user.login.no_app_access_right",
        "user.login.user_or_value_invalid_lock", "user.login.user_or_value_invalid", "user.login.vcode_invalid");

    private PathConfig() {
    }

    public static List<String> getErrorCodes() {
        return ERROR_CODES;
    }
}
