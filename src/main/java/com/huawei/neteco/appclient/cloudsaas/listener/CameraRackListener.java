/*
 * Receives a CameraInfo or a RackInfo; CameraBridge forwards both here.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.RackInfo;

public interface CameraRackListener {
    void setCamera(CameraInfo cameraInfo);

    void setdata(RackInfo rackInfo);
}
