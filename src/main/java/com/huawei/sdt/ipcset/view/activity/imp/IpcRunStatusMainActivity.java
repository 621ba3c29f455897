/*
 * Shows a menu of run-status rows: camera, SD card and one-click rows each open their own status
 * page, and the alarm, exception and config rows open the log page with logType set to "Alarm",
 * "Except" or "Config".
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.view.IpcParentActivity;

/**
 * The intent that launched this page is kept and reused for every navigation, so its extras are
 * passed on to whichever page is opened.
 */
public class IpcRunStatusMainActivity extends IpcParentActivity implements OnClickListener
{
    private RelativeLayout cameraLayout;
    private RelativeLayout sdLayout;
    private RelativeLayout alarmLayout;
    private RelativeLayout exceptLayout;
    private RelativeLayout configLayout;
    private RelativeLayout oneclickLayout;
    private Intent intent;
    private void initViews()
    {
        initTitleBar(R.string.ipc_run_status);
        intent = getIntent();
        cameraLayout = findViewById(R.id.ipc_run_status_camera);
        sdLayout = findViewById(R.id.ipc_run_status_sd);
        alarmLayout = findViewById(R.id.ipc_run_status_alarm);
        exceptLayout = findViewById(R.id.ipc_run_status_except);
        configLayout = findViewById(R.id.ipc_run_status_config);
        oneclickLayout = findViewById(R.id.ipc_run_status_oneclick);
        cameraLayout.setOnClickListener(this);
        sdLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        exceptLayout.setOnClickListener(this);
        configLayout.setOnClickListener(this);
        oneclickLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Stays null for the non-log rows and is set only by the log branch.
        String logType = null;
        if (id == R.id.ipc_run_status_camera)
        {
            intent.setClass(this, CameraStatusActivity.class);
        }
        else if (id == R.id.ipc_run_status_sd)
        {
            intent.setClass(this, CameraSdStatusActivity.class);
        }else if(id == R.id.ipc_run_status_oneclick)
        {
            intent.setClass(this, CameraOneclickStatusActivity.class);
        }
        else
        {
            // Every row except camera, SD and one-click ends up here; an id outside the three log
            // rows would pass a null logType.
            if (id == R.id.ipc_run_status_alarm)
            {
                logType = "Alarm";
            }
            else if (id == R.id.ipc_run_status_except)
            {
                logType = "Except";
            }
            else if (id == R.id.ipc_run_status_config)
            {
                logType = "Config";
            }
            // Because the same Intent is reused, a logType stored here stays in its extras for
            // later clicks, including ones that open non-log pages.
            intent.putExtra("logType", logType);
            intent.setClass(this,  CameraLogStatusActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ipc_run_status_main);
        initViews();
    }
}
