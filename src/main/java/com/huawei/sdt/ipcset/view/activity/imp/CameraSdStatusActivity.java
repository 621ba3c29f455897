/*
 * Shows the camera's SD card usage and lets the user format the card, with a DiskPresenter doing
 * the device work and answering through the ResultView callbacks. initViews queries once at start
 * and again on each search click. onResultReceived shows the used space and sets formatting to
 * true, the only state in which the format button opens the confirmation. Query failures in
 * showErrorMessage or onLoadComplete set it back to false, so the button shows a no-card notice
 * instead. refreshList shows a blocking progress dialog, and onFormatSuccess or clearData close it
 * and report the outcome, with success triggering a fresh query.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.presenter.contract.Presenter;
import com.huawei.sdt.ipcset.log.query.DiskPresenter;
import com.huawei.sdt.ipcset.util2.LogProgressDialog;
import com.huawei.sdt.ipcset.util2.OneClickConfigDialog;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.ErrorDialog;
import com.huawei.sdt.ipcset.view.ConfirmDialog;
import com.huawei.sdt.ipcset.view.activity.ResultView;

public class CameraSdStatusActivity extends IpcParentActivity implements ResultView {
    private TextView usedText;
    private ProgressBar sdProgressBar;
    /**
     * Created with this activity as its view when the object is constructed, before onCreate;
     * onDestroy releases it and sets it to null.
     */
    private Presenter presenter = new DiskPresenter(this);
    private LinearLayout progressLayout;
    private Button searchButton;
    private Button formatButton;
    private LogProgressDialog progressDialog;
    /**
     * Set to true only by a successful query result; it decides what the format button does.
     */
    private boolean formatting = false;

    private void initViews() {
        initTitleBar(R.string.ipc_run_status_sdk);
        searchButton = findViewById(R.id.ipc_run_status_sdk_search);
        usedText = findViewById(R.id.ipc_run_status_sdk_used);
        sdProgressBar = findViewById(R.id.ipc_run_status_sdk_probar);
        progressLayout = findViewById(R.id.progress_line_layout);
        formatButton = findViewById(R.id.ipc_run_status_disk_format);
        progressDialog = new LogProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        formatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a successful query an error notice is shown instead of the format
                // confirmation, and its button only closes it.
                if (formatting) {
                    showFormatDialog();
                } else {
                    final ErrorDialog errorDialog = new ErrorDialog(CameraSdStatusActivity.this);
                    errorDialog.setTitleText(getResources().getString(R.string.prompt));
                    errorDialog.setMessageText(getResources().getString(R.string.ipc_run_status_no_sdk));
                    errorDialog.setConfirmButton(getResources().getString(R.string.no),
                            new ErrorDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    errorDialog.dismiss();
                                }
                            });
                    errorDialog.show();

                }
            }
        });


        // The usage bar stays hidden until onResultReceived supplies a value.
        sdProgressBar.setVisibility(View.INVISIBLE);
        presenter.loadInfo();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadInfo();
            }
        });


    }

    /**
     * The format request is sent only after the user confirms; the negative button just closes the
     * dialog.
     */
    private void showFormatDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText(getResources().getString(R.string.prompt));
        confirmDialog.setMessageText(getResources().getString(R.string.ipc_camera_sd_format));
        confirmDialog.setPositiveButton(getResources().getString(R.string.yes), new ConfirmDialog.OnPositiveListener() {
            @Override
            public void onPositive() {
                confirmDialog.dismiss();
                presenter.formatDisk();
            }
        });
        confirmDialog.setNegativeButton(getResources().getString(R.string.no), new ConfirmDialog.OnNegativeListener() {
            @Override
            public void onNegative() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * showErrorMessage
     *
     * @param msg msg
     */
    @Override
    public void showErrorMessage(String msg) {
        formatting = false;
        // The layout is trimmed to one child when it holds two; after that the check fails, so
        // repeated errors remove no further views.
        if (progressLayout.getChildCount() == 2) {
            progressLayout.removeViewAt(0);
        }
        // Only the code "10013" changes the text, to the no-SD-status string, while any other
        // message leaves the last text in place; msg must not be null.
        if (msg.equals("10013")) {
            usedText.setText(R.string.no_sd_status);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void clearData() {
        // Closes the progress dialog and shows the format-failure dialog on the UI thread; its
        // button only closes it.
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                final OneClickConfigDialog configDialog = new OneClickConfigDialog(CameraSdStatusActivity.this);
                configDialog.setTitle(R.drawable.config_failed);
                configDialog.setMessageRes(R.string.ipc_camera_sd_format_fail);
                configDialog.setButtonTextRes(R.string.yes);
                configDialog.setListener(new OneClickConfigDialog.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        configDialog.dismiss();
                    }
                });
                configDialog.show();
            }
        });


    }

    @Override
    public void refreshList() {
        // Shows the non-cancelable progress dialog that onFormatSuccess and clearData later
        // dismiss.
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.show();
            }
        });
    }

    @SuppressLint("ResourceType")
    @Override
    public void onLoadComplete() {
        // A failed query also clears formatting, so the format button falls back to the no-card
        // notice.
        formatting = false;
        final OneClickConfigDialog configDialog = new OneClickConfigDialog(CameraSdStatusActivity.this);
        configDialog.setTitle(R.drawable.config_failed);
        configDialog.setMessageRes(R.string.query_failed);
        configDialog.setListener(new OneClickConfigDialog.OnBackClickListener() {
            @Override
            public void onBackClick() {
                configDialog.dismiss();
            }
        });
        configDialog.show();//显示弹窗

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipc_run_status_sdk);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onFormatSuccess() {
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                final OneClickConfigDialog configDialog = new OneClickConfigDialog(CameraSdStatusActivity.this);
                configDialog.setTitle(R.drawable.config_failed);
                configDialog.setMessageRes(R.string.ipc_camera_sd_format_success);
                configDialog.setButtonTextRes(R.string.yes);
                configDialog.setListener(new OneClickConfigDialog.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        configDialog.dismiss();
                    }
                });
                configDialog.show();
                // Queries the card again so the usage shown matches the formatted card.
                presenter.loadInfo();
            }
        });


    }

    @Override
    public void onResultReceived(int resId, String msg) {
        // resId is used as the bar's progress value, not as a resource, and msg is shown as the
        // used-space text.
        formatting = true;
        sdProgressBar.setVisibility(View.VISIBLE);
        sdProgressBar.setProgress(resId);
        usedText.setText(msg);
    }
}
