/*
 * Shows an alert that cannot be cancelled, explains a permission and can send the user to the
 * app's settings page. It keeps no state.
 */
package com.huawei.neteco.appclient.cloudsaas.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.neteco.appclient.cloudsaas.R;

/**
 * Explains a refused permission and offers the app's system settings page, where the user can
 * grant it.
 */
public final class PermissionDialogUtils {
    private PermissionDialogUtils() {
    }

    /**
     * Shows the message with two buttons: settings opens this app's details page in the system
     * settings, cancel only closes the dialog. Nothing is shown for a null or finishing activity.
     *
     * @param activity activity that shows the dialog
     * @param message  why the permission is needed
     */
    public static void showPermissionDialog(final Activity activity, String message) {
        // A finishing activity's window may already be gone, and showing a dialog on it can throw.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With setCancelable(false), back and outside taps do not close the dialog; only its two
        // buttons do.
        new AlertDialog.Builder(activity)
            .setTitle(R.string.tip)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.setting, (dialog, which) -> {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name selects the app's own details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                // The activity starts the settings screen, so it stays beneath it and is there
                // again when the user returns.
                activity.startActivity(intent);
            })
            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
            .show();
    }
}
