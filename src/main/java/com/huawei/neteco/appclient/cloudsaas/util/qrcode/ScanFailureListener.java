/*
 * Dialog click handler bound to one CaptureActivity: it dismisses the dialog and then calls
 * restartScan, which does nothing once scanning has been stopped.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.content.DialogInterface;

/**
 * Button of the "nothing found" dialog: closes it and lets the camera scanner look for a code
 * again.
 */
public class ScanFailureListener implements DialogInterface.OnClickListener {
    private final CaptureActivity activity;

    public ScanFailureListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.restartScan();
    }
}
