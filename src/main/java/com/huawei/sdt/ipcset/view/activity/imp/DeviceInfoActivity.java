/*
 * Lists cameras found on the current Wi-Fi network in a two-column grid. startDiscovery clears the
 * list and runs discoverTask on a background thread, which reads the phone's Wi-Fi address, scans
 * through WifiDeviceScanner and reports each stage as a status code sent to handler. The handler
 * turns these codes into dialogs, toasts and grid refreshes. Discovery runs once on its own after
 * onCreate, because onCreate sets the "isFirst" preference and onResume clears it after starting
 * the scan; later scans come from the refresh button.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.sdk.PU_DISCOVER_DEVICE_INFO;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.NoOpPresenter;
import com.huawei.sdt.ipcset.util2.OneClickConfigDialog;
import com.huawei.sdt.ipcset.util2.WifiDeviceScanner;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.presenter.contract.PresenterTag;
import com.huawei.sdt.ipcset.view.ParentMiddleActivity;
import com.huawei.sdt.ipcset.view.adpter.DeviceRecAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 设备列表页面
 */
public class DeviceInfoActivity extends ParentMiddleActivity {
    /**
     * Shared with the adapter, so it is changed in place and never reassigned; the background task
     * appends to it and status 3 tells the adapter to redraw.
     */
    private List<PU_DISCOVER_DEVICE_INFO> deviceList = new ArrayList<>(0);
    private DeviceRecAdapter adapter = new DeviceRecAdapter(this, deviceList);
    private RecyclerView recyclerView;
    private OneClickConfigDialog waitDialog;
    private Button flushButton;
    private boolean firstLoad = true;
    private PresenterTag presenter = new NoOpPresenter();
    private Intent intent;

    /**
     * Created on the main thread, so status codes from discoverTask become UI work here: -1
     * no-Wi-Fi toast, 1 show the wait dialog, 0 close it, 3 refresh the grid, 4 list-failure
     * toast, 5 empty-list toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    DialogUtil.showToast(DeviceInfoActivity.this, getResources().getString(R.string.wifi_disconnection),
                            false);
                    break;
                case 0:
                    // The dismissal is skipped when the activity is finishing or the dialog is not
                    // showing.
                    if (!isFinishing() && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    break;
                case 1:
                    waitDialog.setCanceledOnTouchOutside(false);
                    waitDialog.setMessageRes(R.string.deviceInfoList_in_progress);
                    waitDialog.show();
                    waitDialog.showProgress();
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
                case 4:
                    showListFailed();
                    break;
                case 5:
                    DialogUtil.showToast(DeviceInfoActivity.this, getResources().getString(R.string.deviceList_is_none),
                            false);
                    break;
                default:
                    break;
            }

        }
    };
    private Runnable discoverTask = new Runnable() {
        @Override
        public void run() {
            WifiManager wm = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            int ip = wm.getConnectionInfo().getIpAddress();
            // WifiInfo reports 0 when there is no connection, so the scan stops after the -1
            // notice.
            if (ip == 0) {
                sendStatus(-1);
                return;
            }
            sendStatus(1);
            String cfgPath = PreferenceUtil.getString2(DeviceInfoActivity.this, "cachepath", "");
            List<PU_DISCOVER_DEVICE_INFO> data = WifiDeviceScanner.scanDevices(DeviceInfoActivity.this,
                    intToIp(ip), cfgPath);
            // The wait dialog is closed before the result is reported, whether or not any devices
            // were found.
            sendStatus(0);
            if (data == null || data.isEmpty()) {
                sendStatus(5);
            } else {
                deviceList.addAll(data);
                sendStatus(3);
            }
        }
    };

    /**
     * WifiInfo holds the first octet in the lowest byte, so 0x0101A8C0 gives 192.168.1.1. Masking
     * each shifted value with 0xFF keeps sign extension of a negative int out of the top octet.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    private void initViews() {
        intent = getIntent();
        // The intent extras are copied into preferences; discoverTask later reads "cachepath" from
        // there as the scanner's path.
        PreferenceUtil.putString(this, "logPath", intent.getStringExtra("logPath"));
        PreferenceUtil.putString(this, "filePath", intent.getStringExtra("filePath"));
        PreferenceUtil.putString(this, "cachepath", intent.getStringExtra("cachepath"));
        initTitleBar(R.string.camera_list);
        flushButton = findViewById(R.id.ipc_flush);
        waitDialog = new OneClickConfigDialog(this);
        flushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDiscovery();
            }
        });
        recyclerView = findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    private void sendStatus(int status) {
        Message msg = Message.obtain();
        msg.what = status;
        handler.sendMessage(msg);
    }

    /**
     * 开始搜索设备。
     */
    public void startDiscovery() {
        deviceList.clear();
        adapter.notifyDataSetChanged();
        // Each call creates its own executor, so scans started by repeated clicks are not queued
        // behind one another.
        Executors.newSingleThreadExecutor().submit(discoverTask);
    }

    /**
     * 列表查询失败
     */
    public void showListFailed() {
        DialogUtil.showToast(DeviceInfoActivity.this, getResources().getString(R.string.ipc_list_failed), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipc_device_info);
        // Setting "isFirst" here makes the next onResume start one scan; onResume then clears it,
        // so returning to the screen does not scan again.
        PreferenceUtil.putBoolean(this, "isFirst", true);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String wifiConnect = intent.getStringExtra("wifiConnect");
        // A "wifiConnect" extra of "false" on a new intent closes the list screen.
        if ("false".equals(wifiConnect)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        firstLoad = PreferenceUtil.getBoolean2(this, "isFirst", false);
        if (firstLoad) {
            startDiscovery();
            PreferenceUtil.putBoolean(this, "isFirst", false);
        }
    }
}
