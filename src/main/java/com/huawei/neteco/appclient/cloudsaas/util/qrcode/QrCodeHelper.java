/*
 * Caches the display size in two static fields, normalised to portrait by taking the shorter side
 * as the width. init fills the fields, and getScreenResolution fills them lazily if init never ran
 * but otherwise only reads them. Both methods are synchronized on the class, so a reader never
 * sees a half-written pair.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Holds the screen size the QR scanner lays its viewfinder out on. MyApplication calls init once
 * at start; the scanner reads the size back through getScreenResolution. The scanner runs in
 * portrait, so the size is kept as portrait: width is the shorter side.
 */
public final class QrCodeHelper {
    private static int screenWidth;

    private static int screenHeight;

    private QrCodeHelper() {
    }

    /**
     * Records the display size of the given context's resources.
     *
     * @param context application context
     */
    public static synchronized void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a landscape reading of 2340x1080 is stored as width 1080 and height 2340, the
        // same as the portrait reading.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Portrait screen size in pixels (x = width, y = height). Initialises from the context first
     * if init has not run.
     *
     * @param context context used only when init has not run
     * @return screen size
     */
    public static synchronized Point getScreenResolution(Context context) {
        if (screenWidth <= 0 || screenHeight <= 0) {
            init(context);
        }
        // A fresh Point is returned each time, so callers cannot change the stored size.
        return new Point(screenWidth, screenHeight);
    }
}
