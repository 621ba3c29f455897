package com.huawei.neteco.appclient.cloudsaas.ui.activity.site;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.huawei.neteco.appclient.cloudsaas.dialog.ConfirmDialog;

/**
 * Tells the current notification permission state. Confirming opens the system page where
 * notifications for this app are switched on or off; NotificationSettingActivity refreshes its
 * switch icon when that page returns.
 */
class NotificationPermissionDialog extends ConfirmDialog {
    /**
     * Request code of the settings page. Any result refreshes the icon, so the value is not
     * checked.
     */
    static final int REQUEST_NOTIFICATION_SETTINGS = 2003;

    private final NotificationSettingActivity activity;

    NotificationPermissionDialog(NotificationSettingActivity activity, Context context, String content,
        boolean cancelable) {
        super(context, content, cancelable);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        dismiss();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, REQUEST_NOTIFICATION_SETTINGS);
    }
}
