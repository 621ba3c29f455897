package com.huawei.neteco.appclient.cloudsaas.mvp.camera;

import com.huawei.neteco.appclient.cloudsaas.domain.CameraPlayInfo;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

/**
 * CameraPlayView
 */
public interface CameraPlayView extends MvpView {
    /**
     * 显示摄像头播放实体数据
     *
     * @param cameraPlayInfo 摄像头播放实体
     */
    void showCameraPlayInfo(CameraPlayInfo cameraPlayInfo);

    /**
     * 请求失败后
     *
     * @param errorTag 错误为为标识
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    void onRequestFailed(String errorTag, int code, String errorMsg);
}
