/*
 * Drives a LoadingDialog from Handler messages whose obj is the text. what=1 shows the dialog or
 * replaces its text, what=0 dismisses it, and what=2 shows it if needed and then passes the text
 * to setMessage. As a Handler, it runs these dialog calls on the thread whose Looper it was
 * created on.
 */
package com.huawei.sdt.ipcset.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ProgressHandler extends Handler {

    private Context context;

    private LoadingDialog dialog;

    /**
     * Read only when the dialog is null, but the constructor always creates one.
     */
    private int type = 0;

    public ProgressHandler(Context context) {
        this.context = context;
        this.dialog = new LoadingDialog(this.context);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isProgressing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("ProgressHandler", e.toString());
            }
        }
    }

    private void showOrUpdate(Message msg) {
        try {
            if (dialog == null) {
                this.dialog = new LoadingDialog(context, type);
            }

            if (!dialog.isProgressing()) {
                // msg.obj must be a String. Anything else throws ClassCastException, which is
                // caught and logged here.
                dialog.showWithMessage((String) msg.obj);
            } else {
                dialog.setMessage((String) msg.obj);
            }
        } catch (Exception e) {
            Log.e("ProgressHandler", e.toString());
        }
    }

    private void updateMessage(Message msg) {
        if (msg.what == 2) {
            if (!dialog.isProgressing()) {
                showOrUpdate(msg);
            }
            dialog.setMessage((String) msg.obj);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            showOrUpdate(msg);
        }

        if (msg.what == 0) {
            dismissDialog();
        }

        // Runs for every message, but acts only when what is 2.
        updateMessage(msg);
    }
}
