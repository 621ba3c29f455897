package com.huawei.neteco.appclient.cloudsaas.mvp.camera;

import com.huawei.neteco.appclient.cloudsaas.domain.CameraAndRockData;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

/**
 * CameraSecurityView
 */
public interface CameraSecurityView extends MvpView {
    /**
     * 显示安防信息
     *
     * @param cameraAndRockData 摄像头/门禁数据
     */
    void showSecurityInfo(CameraAndRockData cameraAndRockData);

    /**
     * 请求失败后
     *
     * @param errorTag 错误为为标识
     * @param code 错误码
     * @param errorMsg 错误信息
     */
    void onRequestFailed(String errorTag, int code, String errorMsg);
}
