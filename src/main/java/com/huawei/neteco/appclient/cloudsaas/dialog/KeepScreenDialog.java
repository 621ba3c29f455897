/*
 * A Dialog that keeps the screen on while shown; dismiss clears that flag and sets the AppState
 * ready flag to false. The back key also clears the LoadingDialogManager showing flag, dismisses
 * and runs a callback. The callback is static, so setCallback on any instance replaces it for all
 * instances until clearCallback.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;

/**
 * 基础对话框
 *
 */
public class KeepScreenDialog extends Dialog {

    /**
     * 任务回调
     */
    private static DismissCallback callback;

    /**
     * 构造函数
     *
     * @param context  context
     * @param themeRes themeRes
     */
    public KeepScreenDialog(Context context, int themeRes) {
        super(context, themeRes);
    }

    /**
     * setCallback
     *
     * @param callback 回调
     */
    public void setCallback(DismissCallback callback) {
        // Stored statically: the latest call on any instance wins.
        KeepScreenDialog.callback = callback;
    }

    /**
     * clearCallback
     */
    public void clearCallback() {
        KeepScreenDialog.callback = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, whether from the back key or from a caller.
        AppState.setReadyFlag(false);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingDialogManager.setShowing(false);
            dismiss();
            if (null != callback) {
                callback.onCancel();
            }
        }
        // Every key is consumed, so back never reaches the default cancel handling and other keys
        // do nothing.
        return true;
    }

    /**
     * show
     */
    @Override
    public void show() {
        super.show();
        // Added after showing, so the window exists; dismiss removes the flag again.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 任务接口
     *
     */
    public interface DismissCallback {
        /**
         * 任务取消
         */
        void onCancel();
    }

}
