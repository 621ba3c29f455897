/*
 * Shows a camera's network details on a DetailView, backed by CameraSettingsImpl. When connected,
 * showCameraInfo asks the service to load network settings and posts any error code to
 * setStatusCode through the Handler. It then shows whichever of IP, port and MAC are non-empty.
 * verifyCamera passes an IP, MAC and serial to the service's conflict check. After detachView
 * clears the view, showCameraInfo returns at once.
 */
package com.huawei.sdt.ipcset.log.query;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.sdt.ipcset.contract.CameraSettings;
import com.huawei.sdt.ipcset.contract.impl.CameraSettingsImpl;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.activity.DetailView;

/**
 * Camera BasicInfo presenter
 */
public class CameraInfoPresenter {
    private CameraSettings cameraService;

    private Handler handler;

    private DetailView view;

    /**
     * Constructor
     *
     * @param context
     * @param resultViewCallback
     */
    public CameraInfoPresenter(Context context, DetailView resultViewCallback) {
        this.view = resultViewCallback;
        this.cameraService = new CameraSettingsImpl(context);
        // Bound to the Looper of the constructing thread; posted error codes reach the view there.
        this.handler = new Handler();
    }

    /**
     * Verify camera
     *
     * @param ip
     * @param mac
     * @param serial
     * @return
     */
    public int verifyCamera(String ip, String mac, String serial) {
        // Returns the service's result unchanged.
        return this.cameraService.checkIpConflict(ip, mac, serial);
    }

    /**
     * show camera info
     *
     * @param cameraInfo
     * @param isConnected
     */
    public void showCameraInfo(CameraInfo cameraInfo, boolean isConnected) {
        if (this.view == null) {
            return;
        }
        // Settings are loaded only when connected; otherwise the fields already in cameraInfo are
        // shown as they are.
        if (isConnected) {
            this.cameraService.loadNetworkSettings(new CameraSettings.ErrorListener() {
                @Override
                public void onError(int errorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setStatusCode(errorCode);
                        }
                    });
                }
            }, cameraInfo);
        }
        // Each field is passed to the view only when non-empty, so an empty field skips its view
        // call.
        if (!TextUtils.isEmpty(cameraInfo.getIp())) {
            this.view.setIpText(cameraInfo.getIp());
        }
        if (!TextUtils.isEmpty(cameraInfo.getPort())) {
            this.view.showDetail(cameraInfo.getPort());
        }
        if (!TextUtils.isEmpty(cameraInfo.getMac())) {
            this.view.showSummary(cameraInfo.getMac());
        }
    }

    /**
     * detach view
     */
    public void detachView() {
        this.view = null;
    }
}
