/*
 * Immutable holder that pairs an opened Camera with the id, facing and orientation CameraManager
 * read for it. Only the Camera has a getter; the other values appear only in toString.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode.zxing.camera;

import android.hardware.Camera;

/**
 * Simple class to associate a {@link Camera} object with its metadata.
 */
public final class OpenedCamera {
    private final int id;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenedCamera(int id, Camera camera, CameraFacing facing, int orientation) {
        this.id = id;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    @Override
    public String toString() {
        // Id 0, BACK, 90 gives "Camera #0 : BACK,90"; the char ',' becomes text because the left
        // side is already a String.
        return "Camera #" + id + " : " + facing + ',' + orientation;
    }

}
