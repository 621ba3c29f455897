/*
 * Static relay to a single CameraRackListener. setCameraCallback replaces any earlier listener,
 * and pushCamera and pushRack forward to it. Pushing before a listener is set throws
 * NullPointerException.
 */
package com.huawei.neteco.appclient.cloudsaas.common;

import com.huawei.neteco.appclient.cloudsaas.listener.CameraRackListener;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.RackInfo;

public class CameraBridge {
    private static CameraRackListener cameraCallback;

    public static void pushCamera(CameraInfo cameraInfo) {
        cameraCallback.setCamera(cameraInfo);
    }

    public static void pushRack(RackInfo rackInfo) {
        cameraCallback.setdata(rackInfo);
    }

    public static void setCameraCallback(CameraRackListener cameraCallback2) {
        cameraCallback = cameraCallback2;
    }
}
