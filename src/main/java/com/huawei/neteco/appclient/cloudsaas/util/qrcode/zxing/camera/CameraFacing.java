package com.huawei.neteco.appclient.cloudsaas.util.qrcode.zxing.camera;

/**
 * Represents the physical camera position on the device relative to the display.
 */
public enum CameraFacing {

    /**
     * Keep the order BACK then FRONT. CameraManager indexes values() with CameraInfo.facing, where
     * back is 0 and front is 1.
     */
    BACK,
    FRONT
}
