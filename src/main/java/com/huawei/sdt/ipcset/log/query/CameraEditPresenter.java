package com.huawei.sdt.ipcset.log.query;

import android.content.Context;
import android.os.Handler;

import com.huawei.sdt.ipcset.contract.CameraSettings;
import com.huawei.sdt.ipcset.contract.impl.CameraSettingsImpl;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.activity.ToggleView;

/**
 * Camera Editable presenter
 */
public class CameraEditPresenter {
    private CameraSettings cameraService;

    private Handler handler;

    private ToggleView view;

    /**
     * Camera Editable Presenter
     *
     * @param context
     * @param toggleViewCallback
     */
    public CameraEditPresenter(Context context, ToggleView toggleViewCallback) {
        this.view = toggleViewCallback;
        this.cameraService = new CameraSettingsImpl(context);
        this.handler = new Handler();
    }

    /**
     * show camera config
     *
     * @param cameraInfo
     * @param isConnected
     */
    public void showCameraConfig(CameraInfo cameraInfo, boolean isConnected) {
        if (this.view == null) {
            return;
        }
        if (isConnected) {
            // Switches are fetched only when connected. The three flags below are applied from
            // cameraInfo either way.
            this.cameraService.loadSwitches(new CameraSettings.ErrorListener() {
                @Override
                public void onError(int errorCode) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showStatusCode(errorCode);
                        }
                    });
                }
            }, cameraInfo);
        }
        // The audio flag drives setSwitchEnabled, PTZ drives setGenChecked, and alarm drives
        // setChecked.
        this.view.setSwitchEnabled(cameraInfo.hasAudio());
        this.view.setGenChecked(cameraInfo.hasPtz());
        this.view.setChecked(cameraInfo.hasAlarm());
    }

    /**
     * detach view
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * delete camera
     *
     * @param cameraInfo
     */
    public void deleteCamera(CameraInfo cameraInfo) {
        if (this.view == null) {
            return;
        }
        // showProgress is called before applySettings starts, so the view reacts before any result
        // arrives.
        this.view.showProgress();
        // Every result is posted to the handler thread and begins with hideProgress. An IP change then
        // calls goToLogin, a result sets editability, and an error code goes to showStatusCode.
        this.cameraService.applySettings(new CameraSettings.ApplyListener() {
            @Override
            public void onIpChanged() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.goToLogin();
                    }
                });
            }

            @Override
            public void onResult(boolean enabled) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.setEditable(enabled);
                    }
                });
            }

            @Override
            public void onErrorCode(int errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showStatusCode(errorCode);
                    }
                });
            }
        }, cameraInfo);
    }
}
