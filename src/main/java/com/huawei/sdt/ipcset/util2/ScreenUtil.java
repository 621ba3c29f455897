/*
 * Gives the screen width in pixels and converts dp to pixels. getInstance keeps one lazily created
 * instance, and its width is measured only once, from the default display, in the constructor. Any
 * later change to the display is therefore not seen through that instance.
 */
package com.huawei.sdt.ipcset.util2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * <p>屏幕工具类，提供屏幕宽度获取及DP/PX转换方法。</p>
 */
public class ScreenUtil {
    private static ScreenUtil instance;
    private int screenWidth;

    public ScreenUtil(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
    }

    public static int dpToPx(Context ctx, float value) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        float half = 0.5F;
        // Scales by display density and adds 0.5 before NumberUtils.floatToInt; for example, 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0.
        return NumberUtils.floatToInt(value * scale + half);
    }

    public static ScreenUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new ScreenUtil(ctx);
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
