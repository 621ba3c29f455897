/*
 * The scanner calls it in a fixed order: openDriver, startPreview, then repeated
 * requestPreviewFrame calls, and on pause stopPreview followed by closeDriver. The configure step
 * inside openDriver fixes the preview size. That size later feeds both the frame size sent with
 * each frame and the mapping of the on-screen scan frame into preview pixels. Both rects are
 * computed on first use and cached until the camera is reconfigured or closed. Methods that touch
 * state are synchronized because frames are decoded on another thread, where buildLuminanceSource
 * reads the cached rect.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.QrCodeHelper;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.zxing.camera.CameraManager;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.zxing.camera.OpenedCamera;

import java.io.IOException;
import java.util.List;

/**
 * Runs the back camera for the QR scanner: opens it onto the preview surface, starts and stops
 * the preview, hands single preview frames to a Handler, and knows the square scan frame both on
 * screen (for ViewfinderView) and in preview pixels (for decoding).
 *
 * The scanner is portrait while camera frames come in the sensor's landscape orientation: the
 * preview is turned 90 degrees for display, and callers turn frame data the same way before
 * building a luminance source, so frame coordinates here are portrait (width = the preview's
 * shorter side).
 */
public final class CameraController {
    private static final String TAG = "CameraController";

    private static final int DISPLAY_ORIENTATION = 90;

    /**
     * Lower and upper bounds, in screen pixels, for the side of the square scan frame.
     */
    private static final int MIN_FRAME_SIZE = 240;

    private static final int MAX_FRAME_SIZE = 1000;

    private final Context context;

    private Camera camera;

    /**
     * Preview size as the camera reports it, landscape: x is the longer side.
     */
    private Point cameraResolution;

    /**
     * Cached scan frame in screen pixels; null until first asked for while the camera is open, and
     * cleared by closeDriver.
     */
    private Rect framingRect;

    /**
     * Cached scan frame in portrait preview pixels; cleared whenever configure sets a preview size
     * or the camera is closed.
     */
    private Rect framingRectInPreview;

    private boolean previewing;

    public CameraController(Context context) {
        this.context = context;
    }

    /**
     * Opens the back camera (or camera 0 when there is none) onto the surface and sets its preview
     * size and focus mode.
     *
     * @param holder preview surface
     * @throws IOException when no camera can be opened or the surface cannot be used
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused; it is only re-attached to the new surface and
        // reconfigured.
        Camera theCamera = camera;
        if (theCamera == null) {
            OpenedCamera opened = CameraManager.openCamera(-1);
            if (opened == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            theCamera = opened.getCamera();
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // setDisplayOrientation rotates only what is shown; frame data still arrives landscape,
        // which is why the decoder turns it itself.
        theCamera.setDisplayOrientation(DISPLAY_ORIENTATION);
        configure(theCamera);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Releases the camera. Safe to call when it is not open.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            framingRect = null;
            // Dropping the rects makes them be computed again from the new preview size after the
            // next open.
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is removed first, so no frame is delivered after the
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Asks for the next preview frame. It arrives as a message to the handler with what = the
     * given code, arg1/arg2 = frame width/height as the camera sends it (landscape), obj = the
     * NV21 bytes. Nothing happens while the preview is stopped.
     *
     * @param handler handler of the thread that decodes
     * @param what    message code
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        // The size is taken at request time and travels with the frame, so the decoder does not
        // read controller state for it.
        final Point size = cameraResolution;
        // One-shot: each request yields at most one frame, which keeps frames from piling up on
        // the decode handler.
        camera.setOneShotPreviewCallback((data, cam) -> {
            if (size != null && data != null) {
                handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
            }
        });
    }

    /**
     * The square scan frame in screen pixels: 5/8 of the screen width (kept between 240 and 1000
     * px), centred. Null until the camera is open.
     *
     * @return frame on screen, or null
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            Point screen = QrCodeHelper.getScreenResolution(context);
            // Example: a 1080-wide screen gives 1080*5/8 = 675; a 320-wide screen gives 200,
            // raised to 240; an 1800-wide screen gives 1125, capped at 1000.
            int size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, screen.x * 5 / 8));
            // The frame never exceeds the screen's shorter side, even when the 240 floor is
            // larger.
            size = Math.min(size, Math.min(screen.x, screen.y));
            int left = (screen.x - size) / 2;
            // Example: a side of 675 on a 1080x2340 screen gives left 202 and top 832, so the rect
            // is (202, 832, 877, 1507).
            int top = (screen.y - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * The scan frame mapped onto a portrait-turned preview frame. Example: a 1080x1920 screen and
     * a 1920x1080 preview give a turned frame of 1080x1920, so the rect keeps its coordinates.
     *
     * @return frame in preview pixels, or null
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect onScreen = getFramingRect();
            if (onScreen == null || cameraResolution == null) {
                return null;
            }
            Point screen = QrCodeHelper.getScreenResolution(context);
            // The preview is turned to portrait, so its width is the camera's shorter side.
            int previewWidth = cameraResolution.y;
            int previewHeight = cameraResolution.x;
            Rect rect = new Rect(onScreen);
            rect.left = rect.left * previewWidth / screen.x;
            rect.right = rect.right * previewWidth / screen.x;
            // Integer division rounds down. Example with a 1080x2340 screen and a 1920x1080
            // preview: the horizontal edges keep 202 and 877, while top 832 becomes 832*1920/2340
            // = 682 and bottom 1507 becomes 1236, so the area is no longer square.
            rect.top = rect.top * previewHeight / screen.y;
            rect.bottom = rect.bottom * previewHeight / screen.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /**
     * Cuts the scan frame out of a portrait-turned frame.
     *
     * @param data   turned Y plane (and any chroma after it)
     * @param width  turned frame width
     * @param height turned frame height
     * @return luminance source, or null when there is no frame rect
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // This method is not synchronized, but the rect comes from the synchronized getter;
        // CaptureActivity calls it on the decode thread.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // The rect is clamped into the frame and keeps at least one pixel on each axis; for
        // example, a right edge of 1100 on a 1080-wide frame becomes 1080.
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int right = Math.max(left + 1, Math.min(rect.right, width));
        int bottom = Math.max(top + 1, Math.min(rect.bottom, height));
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
    }

    private void configure(Camera theCamera) {
        Camera.Parameters parameters = theCamera.getParameters();
        Point screen = QrCodeHelper.getScreenResolution(context);
        // The screen size is passed long side first to match the camera's landscape sizes.
        Camera.Size best = choosePreviewSize(parameters.getSupportedPreviewSizes(), screen.y, screen.x);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the camera lists it; otherwise the camera's
        // default focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        theCamera.setParameters(parameters);
        // The size is read back from the camera after setting and stored long side first,
        // whichever way the camera reports it.
        Camera.Size actual = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(Math.max(actual.width, actual.height), Math.min(actual.width, actual.height));
        framingRectInPreview = null;
        LogManager.info(TAG, "preview size " + cameraResolution.x + "x" + cameraResolution.y);
    }

    /**
     * Picks the supported size whose shape is closest to the (landscape) screen, and among equal
     * shapes the one whose area is closest to the screen's.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int screenLong, int screenShort) {
        if (sizes == null || sizes.isEmpty() || screenShort <= 0) {
            return null;
        }
        double screenRatio = (double) screenLong / screenShort;
        long screenArea = (long) screenLong * screenShort;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (shortSide <= 0) {
                continue;
            }
            // Shapes are compared as long/short ratios, so portrait and landscape sizes of the
            // same shape count alike.
            double ratioDiff = Math.abs((double) longSide / shortSide - screenRatio);
            long areaDiff = Math.abs((long) longSide * shortSide - screenArea);
            // A size wins outright only if its ratio is closer by more than 0.01; within 0.01 the
            // closer area decides. Example for a 2340x1080 screen (ratio 2.17): 1920x1080 and
            // 1280x720 both differ by 0.39, and 1920x1080 wins with an area gap of 453600 against
            // 1605600.
            if (ratioDiff < bestRatioDiff - 0.01 || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }
}
