/*
 * Keeps at most one loading dialog on screen through a static dialog and an isShowing flag.
 * showDialog and dismissDialog both return early when AppState has no current activity or that
 * activity is finishing or destroyed. Otherwise they post their work to that activity's UI thread,
 * where the flag decides whether a new dialog is built or the existing one is dismissed. Repeated
 * show calls therefore don't stack dialogs, and repeated dismiss calls do nothing.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.annotation.SuppressLint;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.dialog.KeepScreenDialog;
import com.huawei.neteco.appclient.cloudsaas.dialog.LoadingDialog;

/**
 * loading对话框管理，避免dialog混乱
 */
public class LoadingDialogManager {

    @SuppressLint("StaticFieldLeak")
    private static LoadingDialog dialog;

    /**
     * Written only by the UI-thread runnables and by setShowing. A show while the flag is true is
     * ignored, and so is a dismiss while it is false.
     */
    private static boolean isShowing = false;

    public static void dismissDialog() {
        System.out.println("fj-----dismiss");
        if (AppState.getCurrentActivity() == null) {
            return;
        }
        if (AppState.getCurrentActivity().isFinishing() || AppState.getCurrentActivity().isDestroyed()) {
            return;
        }
        AppState.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && isShowing) {
                    isShowing = false;
                    dialog.dismiss();
                    dialog.clearCallback();
                }
            }
        });
    }

    /**
     * Lets other code set the flag directly. Setting it to false without dismissing lets the next
     * showDialog replace the reference to the old dialog.
     */
    public static void setShowing(boolean isShowing) {
        LoadingDialogManager.isShowing = isShowing;
    }

    public static void showDialog(final String message, final boolean cancelable,
                                  final KeepScreenDialog.DismissCallback callback) {
        System.out.println("fj-----show:" + AppState.getCurrentActivity());
        if (AppState.getCurrentActivity() == null) {
            return;
        }
        if (AppState.getCurrentActivity().isFinishing() || AppState.getCurrentActivity().isDestroyed()) {
            return;
        }
        AppState.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isShowing) {
                    try {
                        isShowing = true;
                        // The dialog is bound to whichever activity is current when the runnable
                        // runs, which may differ from the one that posted it. With
                        // setCancelable(false) and no outside-touch cancel, only dismissDialog
                        // closes it.
                        dialog = new LoadingDialog(AppState.getCurrentActivity(), cancelable);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.setCallback(callback);
                        dialog.setMessage(message);
                        dialog.show();
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        isShowing = true;
                    }
                }
            }
        });
    }
}
