/*
 * Colours the status bar of an activity's window. Both entry points share one implementation, and
 * a null activity or window ends the call without effect.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色工具类
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Paints the status bar of the activity's window with the given ARGB colour. A null activity
     * (for example a fragment that is not attached) is ignored.
     *
     * @param activity activity
     * @param color    colour
     */
    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The window must draw the bar background itself, and a translucent bar would ignore the
        // colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // color is an ARGB int such as 0xFF2196F3, not a resource id; passing an R.color id here
        // would paint the wrong colour.
        window.setStatusBarColor(color);
    }

    /**
     * Same as {@link #setColor(Activity, int)}.
     *
     * @param activity activity
     * @param color    colour
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // Delegates unchanged, so both names behave alike, including the null checks.
        setColor(activity, color);
    }
}
