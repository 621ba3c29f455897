/*
 * Pads a view by the system window insets while remembering its starting padding. It asks for an
 * inset pass at once, so the padding applies without waiting for a later dispatch.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.view.View;

/**
 * Keeps a full-screen layout clear of the system bars: the window insets (status bar, navigation
 * bar) are added to the view's own padding each time they are dispatched.
 */
public final class ViewInsetHelper {
    private ViewInsetHelper() {
    }

    /**
     * @param view root view of the screen; ignored when null
     */
    public static void applyTo(View view) {
        if (view == null) {
            return;
        }
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            // The original padding is kept aside, so repeated dispatches do not add up.
            v.setPadding(left + insets.getSystemWindowInsetLeft(), top + insets.getSystemWindowInsetTop(),
                right + insets.getSystemWindowInsetRight(), bottom + insets.getSystemWindowInsetBottom());
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        view.requestApplyInsets();
    }
}
