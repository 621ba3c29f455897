/*
 * Reads the system animator duration scale through the application context and reports whether it
 * is exactly zero.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.provider.Settings;

import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

/**
 * Tells the scanner whether to hold its moving scan line still.
 */
public final class ScanLineChecker {
    private ScanLineChecker() {
    }

    /**
     * True when the user has switched animations off in the system settings.
     */
    public static boolean check() {
        // When the setting is absent, 1.0 is used, so the answer is false and the line keeps
        // moving.
        float scale = Settings.Global.getFloat(MyApplication.getAppContext().getContentResolver(),
            Settings.Global.ANIMATOR_DURATION_SCALE, 1.0F);
        return scale == 0.0F;
    }
}
