/*
 * Runs a one-click collection screen for a camera. The collect button opens an export
 * confirmation, and the LoginPresenter created in onCreate reports back through the LoadingView
 * callbacks. onReset locks the button and shows progress, onExportProgress moves the bar, and
 * onRefresh, onExportSuccess or onExportFailure unlock the screen or report the outcome. While the
 * "exportResult" preference holds "1", clicks and both back-key paths are ignored; onCreate writes
 * "0" so each new screen starts unlocked. After a failure the archive file is deleted, and the
 * error dialog's button logs in to the device again through the shared HWPuSDK instance.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.LogProgressDialog;
import com.huawei.sdt.ipcset.util2.OneClickConfigDialog;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.LoadingView;
import com.huawei.sdt.ipcset.log.query.LoginPresenter;

import java.io.File;

public class CameraOneclickStatusActivity extends IpcParentActivity implements LoadingView, View.OnClickListener {
    private ProgressBar progressBar;
    private LinearLayout frameLayout;
    private Button collectButton;
    private LoginPresenter exporter;
    private LogProgressDialog progressDialog;
    private String exportPath;

    /**
     * Logs in with the address, port and credentials held on the shared HWPuSDK instance. A
     * non-zero login result is stored as ulIdentifyID, while zero means the login failed and the
     * last error code picks one retry path; other error codes end without a retry.
     */
    private void loginDevice() {
        String ip = HWPuSDK.getInstance().ipAddress;
        int port = HWPuSDK.getInstance().ipPort;
        String userName = HWPuSDK.getInstance().username;
        String psd = HWPuSDK.getInstance().password;
        int result = HWPuSDK.getInstance().IVS_PU_Login(ip, port, userName, psd);
        if (result == 0) {
            int lastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
            // For error 4 the SDK is initialised again on the same port and the login is repeated
            // once.
            if (lastError == 4) {
                HWPuSDK.getInstance().IVS_PU_Init(1, null, port);
                result = HWPuSDK.getInstance().IVS_PU_Login(ip, port, userName, psd);
                if (result == 0) {
                    HWPuSDK.getInstance().IVS_PU_GetLastError();
                } else {
                    HWPuSDK.getInstance().ulIdentifyID = result;
                }
            } else if (lastError == 10112) {
                // For error 10112 the session held in ulIdentifyID is logged out before one more
                // login.
                HWPuSDK.getInstance().IVS_PU_Logout(HWPuSDK.getInstance().ulIdentifyID);
                result = HWPuSDK.getInstance().IVS_PU_Login(ip, port, userName, psd);
                if (result == 0) {
                    HWPuSDK.getInstance().IVS_PU_GetLastError();
                } else {
                    HWPuSDK.getInstance().ulIdentifyID = result;
                }
            }
        } else {
            HWPuSDK.getInstance().ulIdentifyID = result;
        }
    }


    @Override
    public void onExportSuccess() {
        // The dismissal and toast are posted to the UI thread, so this callback can be invoked
        // from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                DialogUtil.showToast(CameraOneclickStatusActivity.this,
                        getString(R.string.ipc_run_status_oneclick_success), false);
            }
        });
    }

    @SuppressLint("ResourceType")
    @Override
    public void onExportFailure() {
        // The dialog's button closes it and calls loginDevice, so a new device session is
        // attempted after the failed export.
        final OneClickConfigDialog dialog = new OneClickConfigDialog(this);
        runOnUiThread(new Runnable() {
            public void run() {
                dialog.setTitle(R.drawable.common_error);
                dialog.setMessageRes(R.string.ipc_run_status_oneclick_fail);
                dialog.setListener(new OneClickConfigDialog.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        dialog.dismiss();
                        loginDevice();
                    }
                });
                dialog.show();
                progressDialog.dismiss();
                String ipAddress = HWPuSDK.getInstance().ipAddress;
                // Without a device address the archive name cannot be built, so no file is
                // deleted.
                if (TextUtils.isEmpty(ipAddress)) {
                    return;
                }
                String ipAddressStr = ipAddress.replace(".", "_");
                String zipFilePath = exportPath + File.separator + ipAddressStr + "_" + "sysinfo.tar.gz";
                File file = new File(zipFilePath);
                file.delete();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Returns the screen to its idle state with progress hidden and the button enabled on its
        // normal background; onCreate calls this to set the starting state.
        runOnUiThread(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                collectButton.setEnabled(true);
                collectButton.setClickable(true);
                collectButton.setBackgroundResource(R.drawable.ipc_button_bg);
            }
        });
    }

    @Override
    public void onReset() {
        // Reverses onRefresh and also opens the progress dialog; unlike onRefresh it touches views
        // directly, so it must be called on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        collectButton.setEnabled(false);
        collectButton.setClickable(false);
        collectButton.setBackgroundResource(R.drawable.ipc_button_bg2);
        progressDialog.show();
    }

    @Override
    public void onExportProgress(int count) {
        // The count goes straight to setProgress, which clamps values outside the bar's range.
        progressBar.setProgress(count);
    }

    @Override
    public void onBackPressed() {
        // While "exportResult" holds "1" the back press is swallowed; onKeyDown applies the same
        // check to the back key.
        boolean flag = "1".equals(PreferenceUtil.getString2(this, "exportResult", ""));
        if (flag) {
            return; //不允许按返回键退出
        }
        super.onBackPressed();
    }

    /**
     * 点击事件实现。
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        boolean flag = "1".equals(PreferenceUtil.getString2(this, "exportResult", ""));
        if (flag) {
            return;
        }
        // exportPath is assigned only here, on each click. onExportFailure builds the archive path
        // from the value set by the last click.
        exportPath = getApplicationContext().getFilesDir().getAbsolutePath();
        // Passes the target directory and the presenter to the export confirmation dialog.
        DialogUtil.showExportConfirm(this, exportPath, exporter);
        Log.e("CameraOne_Activity", "  exportPath:" + exportPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipc_run_status_oneclick);
        initTitleBar(R.string.ipc_run_status_oneclick);
        progressBar = findViewById(R.id.ipc_run_oneclick_progress_bar);
        frameLayout = findViewById(R.id.ipc_run_oneclick_frame);
        collectButton = findViewById(R.id.ipc_run_status_oneclick_collect);
        exporter = new LoginPresenter(this);
        collectButton.setOnClickListener(this);
        progressDialog = new LogProgressDialog(this);
        // The dialog cannot be cancelled by back or an outside touch, so it stays until
        // onExportSuccess or onExportFailure dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Resets the lock so a "1" left by an earlier screen does not block this one.
        PreferenceUtil.putString(this, "exportResult", "0");
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exporter != null) {
            // Detaches this activity from the presenter and drops the reference.
            exporter.detachView();
            exporter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while "exportResult" is "1"; every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && "1".equals(PreferenceUtil.getString2(this, "exportResult", ""))) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
