/*
 * Chooses and opens an Android hardware camera. A non-negative id is checked against the device's
 * camera count, while a negative id selects the first back-facing camera or falls back to camera
 * 0. The chosen camera's facing and orientation are read and returned with the opened Camera in an
 * OpenedCamera. No cameras, an id out of range, or a null from Camera.open all give null, while an
 * exception from Camera.open propagates.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode.zxing.camera;

import android.hardware.Camera;

import com.huawei.digitalpower.loglibrary.LogManager;

/**
 * Opens a camera by id, preferring a back-facing one when no id is requested.
 */
public final class CameraManager {

    /**
     * Tag passed to every LogManager call in this class.
     */
    private static final String TAG = "com.huawei.neteco.appclient.cloudsaas.util.qrcode.x.g.c";

    public static OpenedCamera openCamera(int cameraId) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            LogManager.debug(TAG, "No cameras!");
            return null;
        }

        // Negative ids pass this check on purpose and reach auto-selection below; e.g. with 2
        // cameras, id 2 returns null.
        if (cameraId >= numCameras) {
            LogManager.debug(TAG, "Requested camera does not exist: " + cameraId);
            return null;
        }

        if (cameraId <= -1) {
            // Select a camera if no explicit camera requested
            for (cameraId = 0; cameraId < numCameras; cameraId++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                // Android's CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT is 1, so the ordinal
                // lookup works only while BACK stays declared before FRONT.
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (reportedFacing == CameraFacing.BACK) {
                    break;
                }
            }

            // The loop ran out without a break; e.g. one front-only camera leaves cameraId at 1,
            // so it is reset to 0.
            if (cameraId >= numCameras) {
                LogManager.info(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                cameraId = 0;
            }
        }

        LogManager.info(TAG, "Opening camera.");
        // Info is read again for the final id, because the loop's info was scoped to the loop and
        // an explicit id never read any.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        Camera camera = Camera.open(cameraId);
        if (camera == null) {
            return null;
        }
        return new OpenedCamera(cameraId, camera,
                CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
    }
}
