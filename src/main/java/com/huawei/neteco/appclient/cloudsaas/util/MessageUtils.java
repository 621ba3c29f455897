/*
 * Shows alerts and toasts through the current activity's runOnUiThread, so callers may invoke them
 * from any thread. Every toast variant funnels into showCustomToast and passes 0 for duration or
 * gravity to keep the Toast defaults; only showCenterToast sets a gravity. Every call needs
 * AppState.getCurrentActivity to be non-null.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

/**
 * 消息操作工具类
 */
public class MessageUtils {
    /**
     * @param message msg
     */
    public static void showAlertDialog(final String message) {
        AppState.getCurrentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Built on the UI thread, with the title and OK label read from the current
                // activity at that moment; OK only dismisses.
                new AlertDialog.Builder(AppState.getCurrentActivity())
                        .setTitle(AppState.getCurrentActivity().getResources().getString(R.string.title_warning_info))
                        .setMessage(message)
                        .setPositiveButton(AppState.getCurrentActivity().getResources().getString(R.string.bt_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .show();
            }
        });
    }

    /**
     * @param msg String
     */
    public static void showCenterToast(String msg) {
        showCustomToast(msg, 0, Gravity.CENTER);
    }

    /**
     * @param msgId int
     */
    public static void showToastById(@StringRes int msgId) {
        showCustomToast(MyApplication.getInstance().getString(msgId), 0, 0);
    }

    /**
     * @param msg msg
     */
    public static void showToast(String msg) {
        showCustomToast(msg, 0, 0);
    }

    /**
     * @param msg msg
     * @param duration duration
     * @param gravity gravity
     */
    public static void showCustomToast(String msg, int duration, int gravity) {
        AppState.getCurrentActivity().runOnUiThread(() -> {
            // Each toast gets a freshly inflated view. Its background is set to alpha 240 of 255,
            // and both the root and the message view are scaled by the landscape ScreenAdapter
            // before the text is set.
            ScreenAdapter screenAdapter = ScreenAdapter.getLandscape();
            View toastRoot = AppState.getCurrentActivity().getLayoutInflater()
                    .inflate(R.layout.ecoapp_toast_view, null);
            Drawable drawable = toastRoot.getBackground();
            drawable.setAlpha(240);
            Toast toast = new Toast(MyApplication.getInstance());
            // Zero keeps the Toast default; since LENGTH_SHORT is 0, this check lets a caller
            // switch only to LENGTH_LONG (1).
            if (duration > 0) {
                toast.setDuration(duration);
            }
            screenAdapter.adapt(toastRoot);
            toast.setView(toastRoot);
            TextView toastMsg = toastRoot.findViewById(R.id.ecoapp_toast_msg);
            screenAdapter.adapt(toastMsg);
            // Gravity 0 keeps the platform's default position; any other value is applied with
            // zero x and y offsets.
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0);
            }
            toastMsg.setText(msg);
            toast.show();
        });
    }
}
