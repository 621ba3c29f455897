/*
 * Fills an InfoView with a camera's status fields. When connected, showCameraDetail calls
 * modifyCamera, which asks CameraSettingsImpl to load time settings, posts any error code to
 * setIndex through the Handler, and shows the model via showName. When not connected, showRemark
 * shows the model via showAddress instead. It then shows the thumbnail path, camera type, channel
 * number and serial where non-empty, and sets detail visibility from the online flag. detachView
 * clears the view so later calls return at once.
 */
package com.huawei.sdt.ipcset.log.query;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.sdt.ipcset.contract.CameraSettings;
import com.huawei.sdt.ipcset.contract.impl.CameraSettingsImpl;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.activity.InfoView;

/**
 * Camera View status presenter
 */
public class CameraStatusPresenter {
    private CameraSettings cameraService;

    private Handler handler;

    private InfoView view;

    /**
     * Constructor
     *
     * @param context
     * @param detailViewCallback
     */
    public CameraStatusPresenter(Context context, InfoView detailViewCallback) {
        this.view = detailViewCallback;
        this.cameraService = new CameraSettingsImpl(context);
        this.handler = new Handler();
    }

    /**
     * Runs only for connected cameras; the model goes to showName here but to showAddress in
     * showRemark.
     */
    private void modifyCamera(CameraInfo cameraInfo) {
        this.cameraService.loadTimeSettings(new CameraSettings.ErrorListener() {
            @Override
            public void onError(int errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setIndex(errorCode);
                    }
                });
            }
        }, cameraInfo);
        if (!TextUtils.isEmpty(cameraInfo.getModel())) {
            this.view.showName(cameraInfo.getModel());
        }
    }

    private void showRemark(CameraInfo cameraInfo) {
        if (!TextUtils.isEmpty(cameraInfo.getModel())) {
            this.view.showAddress(cameraInfo.getModel());
        }
    }

    /**
     * The view gets the value first; then "1" selects showEmpty and any other non-empty value
     * selects hideDetail.
     */
    private void showStatus(String str) {
        this.view.showStatus(str);
        if ("1".equals(str)) {
            this.view.showEmpty();
        } else {
            this.view.hideDetail();
        }
    }

    /**
     * show camera detail
     *
     * @param cameraInfo
     * @param isConnected
     */
    public void showCameraDetail(CameraInfo cameraInfo, boolean isConnected) {
        if (this.view == null) {
            return;
        }
        if (isConnected) {
            modifyCamera(cameraInfo);
        } else {
            showRemark(cameraInfo);
        }
        // The thumbnail path value drives the status display, compared against "1" in showStatus.
        String thumbnailPath = cameraInfo.getThumbnailPath();
        if (!TextUtils.isEmpty(thumbnailPath)) {
            showStatus(thumbnailPath);
        }
        if (!TextUtils.isEmpty(cameraInfo.getCameraType())) {
            this.view.showLevel(cameraInfo.getCameraType());
        }
        if (!TextUtils.isEmpty(cameraInfo.getChannelNo())) {
            this.view.showType(cameraInfo.getChannelNo());
        }
        if (!TextUtils.isEmpty(cameraInfo.getSerial())) {
            this.view.showTime(cameraInfo.getSerial());
        }
        // Called whenever a view is attached, even if every text field above was empty.
        this.view.setDetailVisible(cameraInfo.isOnline());
    }

    /**
     * detach view
     */
    public void detachView() {
        this.view = null;
    }
}
