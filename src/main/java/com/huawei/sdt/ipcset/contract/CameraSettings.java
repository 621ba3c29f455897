/*
 * Declares reading and writing of a camera's settings through a CameraInfo. The load methods fill
 * the given object and report failure codes to an ErrorListener, applySettings reports through an
 * ApplyListener, and checkIpConflict answers synchronously with an int.
 */
package com.huawei.sdt.ipcset.contract;

import com.huawei.sdt.ipcset.model.bean.CameraInfo;

/**
 * 相机设置
 */
public interface CameraSettings {

    /**
     * 加载开关
     */
    void loadSwitches(ErrorListener errorListener, CameraInfo cameraInfo);

    /**
     * 加载时间
     */
    void loadTimeSettings(ErrorListener errorListener, CameraInfo cameraInfo);

    /**
     * 加载网络设置
     */
    void loadNetworkSettings(ErrorListener errorListener, CameraInfo cameraInfo);

    /**
     * 应用设置
     */
    void applySettings(ApplyListener applyListener, CameraInfo cameraInfo);

    /**
     * 检测IP冲突，0：无冲突，1：冲突
     */
    int checkIpConflict(String ip, String netMask, String gateWay);

    CameraInfo loadCameraInfo(ErrorListener listener);

    /**
     * 错误监听
     */
    interface ErrorListener
    {
        void onError(int error);
    }

    /**
     * 应用监听
     */
    interface ApplyListener {

        /**
         * CameraSettingsImpl calls this when the camera was moved to a new IP and the login there
         * succeeded.
         */
        void onIpChanged();

        void onResult(boolean succeed);

        void onErrorCode(int errorCode);
    }
}
