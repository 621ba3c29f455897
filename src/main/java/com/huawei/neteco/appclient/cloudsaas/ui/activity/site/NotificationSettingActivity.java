/*
 * Shows whether the app's notifications are enabled, as a switch image, and opens
 * NotificationPermissionDialog when its row is tapped. The dialog's message matches the state at
 * the moment of the tap. refreshNotificationIcon reads NotificationManagerCompat every time. It
 * runs once in initViews and again whenever a result arrives in onActivityResult, so the image
 * follows changes made while another screen was open.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.site;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

/**
 * This activity is used for notification permission setting.
 */
public class NotificationSettingActivity extends BaseActivity {
    /**
     * Kept as a field because initListeners looks up the back button inside it.
     */
    private View titleLayout;

    private View notificationLayout;

    private ImageView statusImageView;

    /**
     * Reads the live system setting rather than a cached value, so each call reflects changes made
     * outside the app.
     */
    private void refreshNotificationIcon() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MyApplication.getAppContext());
        if (notificationManager.areNotificationsEnabled()) {
            statusImageView.setImageDrawable(getDrawable(R.drawable.huawei_switch_on));
        } else {
            statusImageView.setImageDrawable(getDrawable(R.drawable.huawei_switch_off));
        }
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // setStatusBarGreen runs after the base default.
        setStatusBarGreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The icon is refreshed on any result, whatever the request or result code.
        AppState.setCurrentActivity(this);
        refreshNotificationIcon();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected int getContainerId() {
        return R.id.notification_settings_layout;
    }

    @Override
    protected void initViews() {
        // Including titles.
        titleLayout = findViewById(R.id.include1_s);
        ((TextView) titleLayout.findViewById(R.id.text_title))
                .setText(getString(R.string.settings_of_notification_title));

        notificationLayout = findViewById(R.id.notification_permission_layout);
        statusImageView = findViewById(R.id.notification_status_image);
        refreshNotificationIcon();
    }

    @Override
    protected void initListeners() {
        titleLayout.findViewById(R.id.image_button_back_title).setOnClickListener(this);
        // The message is chosen from the notification state at tap time. The dialog receives this
        // activity as both of its first two arguments.
        notificationLayout.setOnClickListener(view -> {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(MyApplication.getAppContext());
            String msg;
            if (notificationManager.areNotificationsEnabled()) {
                msg = getString(R.string.notification_permission_on);
            } else {
                msg = getString(R.string.notification_permission_off);
            }
            NotificationPermissionDialog mLogoutDialog = new NotificationPermissionDialog(this,this, msg, true);
            // With both flags set, the dialog can only be closed through its own controls.
            mLogoutDialog.setCanceledOnTouchOutside(false);
            mLogoutDialog.setCancelable(false);
            mLogoutDialog.show();
        });
    }
}
