/*
 * Converts between px and dp using display density, hides the soft keyboard, and tests whether a
 * touch falls outside an EditText. The conversions add 0.5 before the int cast, so positive
 * results round to the nearest whole number. The keyboard methods log and return early on null
 * input rather than throwing.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;

/**
 * 键盘工具类
 */
public class KeyboardUtils {
    private static final String TAG = "s";

    /**. 单位换算 .**/
    public static int px2dp(Context context, float pxValue) {
        // Example: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**. dp转到px .**/
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**. 单位转换 .**/
    public static int dp2pxDefault(float dpValue) {
        // Same as dp2px but reads density from AppState's current activity, so an activity must be
        // present.
        float density = AppState.getCurrentActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**. 隐藏键盘 .**/
    public static void hideSoftInput(Context mContext, View view) {
        if (null == mContext || null == view) {
            LogManager.error(TAG, "hideSoftInput context or view is null.");
            return;
        }
        Object service = mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Type-checking instead of casting means an unexpected or null service is skipped
        // silently.
        if (service instanceof InputMethodManager) {
            InputMethodManager inputMethodManager = (InputMethodManager) service;
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param view view
     * @param ev ev
     * @return boolean
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // Null input, or a view that is not an EditText, yields false, the same result as a touch
        // inside.
        if (null == view || null == ev) {
            LogManager.error(TAG, "isShouldHideSoftInputWindow view or ev is null.");
            return false;
        }

        if (!(view instanceof EditText)) {
            LogManager.error(TAG, "isShouldHideSoftInputWindow view is not EditText.");
            return false;
        }
        int[] location = { 0, 0 };
        // Bounds are in window coordinates and compared with ev.getX and ev.getY. The comparisons
        // are strict, so a touch exactly on an edge counts as outside. Example: a 300x50 view at
        // (100,200) is inside only for 100<x<400 and 200<y<250.
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return !((ev.getX() > left) && (ev.getX() < right) &&
                (ev.getY() > top) && (ev.getY() < bottom));
    }

    /**
     * 空实现
     *
     * @param param float
     */
    public static void unusedFloat1(float param) {
    }

    /**
     * 空实现
     *
     * @param param int
     */
    public static void unusedInt1(int param) {
    }

    /**
     * 空实现
     *
     * @param param float
     */
    public static void unusedFloat2(float param) {
    }

    /**
     * 空实现
     *
     * @param param int
     */
    public static void unusedInt2(int param) {
    }

    /**
     * 空实现
     *
     * @param param float
     */
    public static void unusedFloat3(float param) {
    }

    /**
     * 空实现
     *
     * @param param int
     */
    public static void unusedInt3(int param) {
    }
}
