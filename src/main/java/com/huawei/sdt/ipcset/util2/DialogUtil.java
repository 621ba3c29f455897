/*
 * Static helpers that build and show the app's prompt dialogs and toasts. showExportConfirm asks
 * for confirmation, then reads the stored upload file path from the "sdt_sp" preferences and
 * passes it, with the export path, to LoginPresenter.startExport. showLoginError gets a message
 * resource for an error code from ErrorCodeMap and shows either a two-button ConfirmDialog, whose
 * OK opens UserLoginActivity, or a one-button ErrorDialog. Each dialog dismisses itself in its own
 * button listeners, so callers keep no reference to it.
 */
package com.huawei.sdt.ipcset.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.LoginPresenter;
import com.huawei.sdt.ipcset.view.ConfirmDialog;
import com.huawei.sdt.ipcset.view.ErrorDialog;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

/**
 * <p>提示框工具类</p>
 * <p>提供Toast显示、错误弹窗及导出确认弹窗。</p>
 */
public class DialogUtil {
    public static void showExportConfirm(final Context ctx, final String exportPath, final LoginPresenter presenter) {
        // With no presenter nothing could run the export, so no dialog is shown at all.
        if (presenter == null) {
            return;
        }
        // The dialog is final so that the anonymous listeners can dismiss this same instance.
        final ConfirmDialog dialog = new ConfirmDialog(ctx);
        dialog.setTitleText(ctx.getResources().getString(R.string.prompt));
        dialog.setMessageText(ctx.getString(R.string.make_sure_export));
        dialog.setNegativeButton(ctx.getResources().getString(R.string.ipc_cancel), new ConfirmDialog.OnNegativeListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(ctx.getResources().getString(R.string.ipc_guide_camera_time_ok),
                new ConfirmDialog.OnPositiveListener() {
                    @Override
                    public void onPositive() {
                        dialog.dismiss();
                        // The path is read when OK is pressed, not when the dialog is built, so a
                        // value saved while the dialog is open is the one used.
                        SharedPreferences pref = ctx.getSharedPreferences("sdt_sp", Context.MODE_PRIVATE);
                        String filePath = pref.getString("ipc_upload_filePath", "");
                        // A missing or empty path closes the dialog without starting the export.
                        if (filePath == null || "".equals(filePath)) {
                            return;
                        }
                        Log.i("CameraOn_ivity", "  copyPath:" + filePath);
                        // The export path is the one captured when the dialog was built.
                        presenter.startExport(exportPath, filePath, ctx);
                    }
                });
        dialog.show();
    }

    public static void showLoginError(Context ctx, int errorCode, String account) {
        // The message resource is looked up before the branch, and both kinds of dialog use it.
        int messageResId = ErrorCodeMap.getInstance().getMessageRes(errorCode);
        // Only code 106 gets the two-button dialog whose OK opens the login screen; every other
        // code gets a single-button dialog titled with the account.
        if (errorCode == 106) {
            final ConfirmDialog dialog = new ConfirmDialog(ctx);
            dialog.setTitleText(ctx.getResources().getString(R.string.error_msg));
            dialog.setMessageText(ctx.getString(messageResId));
            dialog.setNegativeButton(ctx.getResources().getString(R.string.ipc_cancel), new ConfirmDialog.OnNegativeListener() {
                @Override
                public void onNegative() {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(ctx.getResources().getString(R.string.ipc_guide_camera_time_ok),
                    new ConfirmDialog.OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            dialog.dismiss();
                            Intent intent = new Intent(ctx, UserLoginActivity.class);
                            ctx.startActivity(intent);
                        }
                    });
            dialog.show();
            return;
        }
        final ErrorDialog dialog = new ErrorDialog(ctx);
        dialog.setTitleText(account);
        dialog.setMessageText(ctx.getString(messageResId));
        dialog.setConfirmButton(ctx.getResources().getString(R.string.ipc_login_ok), new ErrorDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The annotation turns off Android lint's string-format check for the formatted message below.
     */
    @SuppressLint("StringFormatInvalid")
    public static void showLoginFailed(Context ctx, int errorCode) {
        final ErrorDialog dialog = new ErrorDialog(ctx);
        dialog.setTitleText(ctx.getResources().getString(R.string.error_msg));
        // The error code is inserted as the format argument of camera_login_failed108.
        dialog.setMessageText(ctx.getString(R.string.camera_login_failed108, errorCode));
        dialog.setConfirmButton(ctx.getResources().getString(R.string.ipc_login_ok), new ErrorDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showToast(Context ctx, String message, boolean longToast) {
        // true selects LENGTH_LONG and false selects LENGTH_SHORT.
        int duration = longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(ctx, message, duration).show();
    }
}
