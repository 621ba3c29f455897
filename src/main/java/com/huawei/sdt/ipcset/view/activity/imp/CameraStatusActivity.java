/*
 * Shows a camera's name and status, loaded through an OsdPresenter when the screen is built and
 * again on each search click. Results come back in onResultReceived as a status image resource and
 * a status string resource id. A failed load opens a dialog, an error message replaces the camera
 * name, and onDestroy releases the presenter.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.presenter.contract.Presenter;
import com.huawei.sdt.ipcset.log.query.OsdPresenter;
import com.huawei.sdt.ipcset.util2.OneClickConfigDialog;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.ResultView;

/**
 * Shows camera name and status. ResultView callbacks that this screen has no use for are
 * left empty.
 */
public class CameraStatusActivity extends IpcParentActivity implements ResultView {
    private TextView cameraNameText, cameraStatusText;
    private ImageView statusColorImage;
    /**
     * Built with this activity as its view during construction, so its callbacks can only use
     * views after initViews has found them.
     */
    private Presenter presenter = new OsdPresenter(this);
    private Button logSearchButton;

    private void initViews() {
        initTitleBar(R.string.ipc_run_status_camera);
        logSearchButton = findViewById(R.id.ipc_run_status_log_search);
        cameraNameText = findViewById(R.id.ipc_camera_name);
        cameraStatusText = findViewById(R.id.ipc_camera_status);
        statusColorImage = findViewById(R.id.ipc_camera_status_color);
        presenter.loadInfo();
        logSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadInfo();
            }
        });


    }

    @Override
    public void clearData() {
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void showErrorMessage(String msg) {
        // The error text is written into the name field, replacing the camera name.
        cameraNameText.setText(msg);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onLoadComplete() {
        // Failure dialog whose button only closes it; no query is retried.
        final OneClickConfigDialog configDialog = new OneClickConfigDialog(CameraStatusActivity.this);
        configDialog.setTitle(R.drawable.config_failed);
        configDialog.setMessageRes(R.string.query_failed);
        configDialog.setListener(new OneClickConfigDialog.OnBackClickListener() {
            @Override
            public void onBackClick() {
                configDialog.dismiss();
            }
        });
        configDialog.show();
    }

    @Override
    public void onFormatSuccess() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipc_run_status_camera);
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

    @Override
    public void onResultReceived(int resId, String msg) {
        statusColorImage.setImageResource(resId);
        // msg is parsed and passed to setText(int), so it must hold a string resource id in
        // decimal; non-numeric text throws NumberFormatException.
        cameraStatusText.setText(Integer.parseInt(msg));
    }
}
