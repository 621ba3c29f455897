/*
 * Connects to a camera from its CameraInfo without a login screen. connectCamera runs discovery
 * against the host taken from the camera URL, stores the device in HWPuSDK and in preferences,
 * then calls a DeviceListPresenter that was built with this object as its DeviceView. On success,
 * credentials go into HWPuSDK's static fields, which IpcPreviewCommissionMainActivity reads to
 * build its stream URL. On either failure callback, UserLoginActivity opens instead.
 */
package com.huawei.neteco.appclient.cloudsaas.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.VideoPlayerActivity;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DISCOVER_DEVICE_INFO;
import com.huawei.sdt.ipcset.log.query.DeviceListPresenter;
import com.huawei.sdt.ipcset.model.bean.DeviceInfo;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.activity.DeviceView;

public class CameraConnector implements DeviceView {
    private Context context;
    private String deviceAddress;
    private CameraInfo camera;
    private DeviceListPresenter loginPresenter;

    public CameraConnector(Context context, CameraInfo camera) {
        this.context = context;
        // extractDomain's result from the camera URL is both the discovery target and the later
        // HWPuSDK.ipAddress.
        this.deviceAddress = StringUtils.extractDomain(camera.getUrl());
        this.camera = camera;
        // The presenter receives this object as its DeviceView, so the DeviceView methods below
        // are the ones it calls.
        this.loginPresenter = new DeviceListPresenter(this);
    }

    @Override
    public void onLoginSuccess(DeviceInfo deviceInfo) {
        // Closes the loading dialog, then copies the identify id, username and password into
        // HWPuSDK's static fields before the player opens.
        LoadingDialogManager.dismissDialog();
        HWPuSDK.getInstance();
        HWPuSDK.ulIdentifyID = deviceInfo.getIdentifyId();
        HWPuSDK.getInstance();
        HWPuSDK.username = deviceInfo.getUsername();
        HWPuSDK.getInstance();
        HWPuSDK.password = deviceInfo.getPassword();
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        intent.putExtra("cameraInfo", this.camera);
        this.context.startActivity(intent);
    }


    @Override
    public void setDeviceState(int code) {
        // The code is not read. This failure always sends the user to UserLoginActivity with the
        // same camera, under the "cameraInfo" key that readCameraInfo expects.
        LoadingDialogManager.dismissDialog();
        Intent intent = new Intent(this.context, UserLoginActivity.class);
        intent.putExtra("cameraInfo", camera);
        context.startActivity(intent);
    }

    public void connectCamera() {
        // Discovery runs synchronously. The external storage path is saved as "cachepath" and is
        // also passed to the discovery call.
        CameraSnapshot.initPuSdk();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        PreferenceUtil.putString(this.context, "cachepath", absolutePath);
        PU_DISCOVER_DEVICE_INFO deviceInfo = DeviceScanner.discoverDevice(context, this.deviceAddress, absolutePath);
        // A null result shows only a toast: no login is tried and HWPuSDK is left unchanged.
        if (deviceInfo == null) {
            Activity activity = AppState.getCurrentActivity();
            // The toast is posted to the UI thread of the current activity. If there is no current
            // activity, nothing is shown.
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showToast(context, context.getResources().getString(2131820877), false);
                }
            });
        } else {
            HWPuSDK.getInstance();
            HWPuSDK.ipAddress = this.deviceAddress;
            PreferenceUtil.putString(this.context, "loginCamera", "IPC");
            // UserLoginActivity falls back to this "deviceIp" value when HWPuSDK.ipAddress is
            // empty.
            PreferenceUtil.putString(this.context, "deviceIp", this.deviceAddress);
            PreferenceUtil.putString(this.context, "deviceType", deviceInfo.szDeviceType);
            // This is the same presenter call that UserLoginActivity's login button makes.
            this.loginPresenter.onHide();
        }
    }

    @Override
    public void setDeviceType(int code) {
        // Handled exactly like setDeviceState: the code is ignored and manual login opens.
        LoadingDialogManager.dismissDialog();
        Intent intent = new Intent(this.context, UserLoginActivity.class);
        intent.putExtra("cameraInfo", camera);
        context.startActivity(intent);
    }


    @Override
    public String getDeviceName() {
        // Fixed value, returned from the same call where UserLoginActivity returns its account
        // field.
        return "admin";
    }

    @Override
    public String getDeviceAddress() {
        // Fixed value, returned from the same call where UserLoginActivity returns its password
        // field.
        return "CAMERA_PASSWORD_PLACEHOLDER";
    }
}
