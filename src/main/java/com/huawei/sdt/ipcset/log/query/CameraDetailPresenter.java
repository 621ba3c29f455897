/*
 * Loads camera information through CameraSettingsImpl and shows the camera name on a StateView.
 * Load errors arrive through a listener and are posted to the Handler built in the constructor, so
 * setState runs on that handler's thread. detachView clears the view, after which neither method
 * shows the name.
 */
package com.huawei.sdt.ipcset.log.query;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.sdt.ipcset.contract.CameraSettings;
import com.huawei.sdt.ipcset.contract.impl.CameraSettingsImpl;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.activity.StateView;

/**
 * Camera detail results presenter
 */
public class CameraDetailPresenter {
    private CameraSettings cameraService;

    private StateView view;

    private Handler handler;

    /**
     * Constructor
     *
     * @param context
     * @param statusViewCallback
     */
    public CameraDetailPresenter(Context context, StateView statusViewCallback) {
        this.view = statusViewCallback;
        this.cameraService = new CameraSettingsImpl(context);
        // Handler() binds to the Looper of the thread that builds the presenter, which is where
        // posted error callbacks run.
        this.handler = new Handler();
    }

    /**
     * load camera info
     *
     * @return CameraInfo
     */
    public CameraInfo loadCameraInfo() {
        // Errors are posted to the handler so that setState runs on the handler's thread rather
        // than on the thread calling onError.
        CameraInfo info = this.cameraService.loadCameraInfo(new CameraSettings.ErrorListener() {
            @Override
            public void onError(int errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setState(errorCode);
                    }
                });
            }
        });
        // The name is shown only while a view is attached and the name is non-empty; info is
        // returned either way.
        if (this.view != null && !TextUtils.isEmpty(info.getName())) {
            this.view.showMessage(info.getName());
        }
        return info;
    }

    /**
     * show camera name
     *
     * @param cameraInfo
     */
    public void showCameraName(CameraInfo cameraInfo) {
        if (this.view != null && !TextUtils.isEmpty(cameraInfo.getName())) {
            this.view.showMessage(cameraInfo.getName());
        }
    }

    /**
     * detach view
     */
    public void detachView() {
        this.view = null;
    }
}
