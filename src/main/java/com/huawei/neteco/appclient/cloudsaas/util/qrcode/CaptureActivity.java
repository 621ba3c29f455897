/*
 * The lifecycle drives the screen. onCreate sets the reader's hints once, onResume makes a fresh
 * CameraController and opens the camera as soon as the preview surface exists, and onPause stops
 * scanning and releases the camera. Scanning is a loop that handles one frame at a time:
 * requestFrame asks for a single preview frame, onFrame decodes it on a HandlerThread, and the
 * outcome is posted back to the main thread, which either ends the loop through handleResultText
 * or asks for the next frame. The scanning flag and decodeHandler, both changed only on the main
 * thread, gate each step, so a stop also discards frames already in flight.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.camera.CameraController;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Camera scanner screen. The subclass sets the layout in initContentView; it must hold a
 * SurfaceView R.id.preview_view for the camera picture and a ViewfinderView R.id.viewfinder_view
 * over it. While the screen is in front, preview frames are decoded one at a time on a worker
 * thread; the first code found goes to handleResultText, which returns its text to the caller
 * under "esn" with RESULT_OK. The camera is released whenever the screen is paused.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = "CaptureActivity";

    private static final int MSG_DECODE = 1;

    /**
     * Carries decode outcomes back to the main thread, where scanning is read and frames are
     * requested.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created once per screen and used for decoding only on the decode thread; its hints are set
     * in onCreate, before any frame arrives.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private CameraController cameraController;

    private ViewfinderView viewfinderView;

    private SurfaceView surfaceView;

    /**
     * True from surfaceCreated until surfaceDestroyed. It survives a pause, so onResume can open
     * the camera at once instead of waiting for a new surface.
     */
    private boolean hasSurface;

    private HandlerThread decodeThread;

    /**
     * Non-null exactly between startScanning and stopScanning; restartScan and requestFrame use it
     * to tell whether scanning can go on.
     */
    private Handler decodeHandler;

    /**
     * True while frames are being asked for; read on the main thread only.
     */
    private boolean scanning;

    /**
     * Sets the screen's layout.
     */
    protected abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initContentView();
        surfaceView = findViewById(R.id.preview_view);
        viewfinderView = findViewById(R.id.viewfinder_view);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Points the reader finds on the way are drawn by the viewfinder; it takes them from the
        // decode thread.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
            (ResultPointCallback) point -> viewfinderView.addResultPoint(point));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new controller is made on every resume because onPause released the camera held by the
        // previous one.
        cameraController = new CameraController(getApplicationContext());
        viewfinderView.setCameraManager(cameraController);
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Scanning stops first, so frames and posted results still in flight are dropped before
        // the camera goes away.
        stopScanning();
        cameraController.stopPreview();
        cameraController.closeDriver();
        // While a surface exists the callback stays registered, so surfaceDestroyed can still
        // clear hasSurface during the pause.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    protected CameraController getCameraController() {
        return cameraController;
    }

    protected ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Takes the text of a code found by the camera or in a picture. Empty text is reported and
     * scanning goes on; otherwise the text goes back to the caller under "esn" and the screen
     * closes.
     *
     * @param text decoded text
     */
    protected void handleResultText(String text) {
        if (TextUtils.isEmpty(text)) {
            MessageUtils.showToast(getString(R.string.scan_empty));
            restartScan();
            return;
        }
        Intent data = new Intent();
        data.putExtra("esn", text);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Looks for a code again after one was handled or a picture gave none. Does nothing while the
     * camera is not running.
     */
    protected void restartScan() {
        // decodeHandler is null before the camera opens and after stopScanning, so a dialog button
        // pressed after a pause cannot restart frame requests.
        if (decodeHandler == null) {
            return;
        }
        scanning = true;
        requestFrame();
    }

    private void initCamera(SurfaceHolder holder) {
        if (cameraController.isOpen()) {
            return;
        }
        try {
            cameraController.openDriver(holder);
            cameraController.startPreview();
            startScanning();
        } catch (IOException | RuntimeException e) {
            LogManager.error(TAG, "open camera failed: " + e.getMessage());
            cameraController.closeDriver();
            showCameraError();
        }
    }

    private void showCameraError() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.tip)
            .setMessage(R.string.msg_camera_framework_bug)
            .setPositiveButton(R.string.ok, (dialog, which) -> finish())
            .setOnCancelListener(dialog -> finish())
            .show();
    }

    private void startScanning() {
        // Any earlier decode thread is quit first, so at most one decode thread exists at a time.
        stopScanning();
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this::onFrame);
        scanning = true;
        requestFrame();
    }

    private void stopScanning() {
        scanning = false;
        if (decodeThread != null) {
            // quit discards messages still queued, so a frame that is waiting to be decoded is
            // dropped.
            decodeThread.quit();
            decodeThread = null;
        }
        decodeHandler = null;
    }

    private void requestFrame() {
        // Only one frame is requested at a time: the next request is made only after the previous
        // frame's outcome is back on the main thread.
        if (scanning && decodeHandler != null) {
            cameraController.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * Runs on the decode thread. The frame is turned to portrait, cut to the scan frame and
     * decoded; the outcome is handed back to the main thread.
     */
    private boolean onFrame(Message message) {
        if (message.what != MSG_DECODE || !(message.obj instanceof byte[])) {
            return false;
        }
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        // arg1 and arg2 are the landscape width and height. After turning, the frame is height
        // pixels wide and width pixels tall, so the arguments are swapped below; for example,
        // 1920x1080 becomes 1080 wide and 1920 tall.
        byte[] turned = rotateLuminanceClockwise(data, width, height);
        Result result = null;
        PlanarYUVLuminanceSource source = cameraController.buildLuminanceSource(turned, height, width);
        if (source != null) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // No code in this frame; the next one is asked for below.
            } finally {
                // reset clears the reader's state between frames, so each frame is decoded on its
                // own.
                reader.reset();
            }
        }
        final Result found = result;
        mainHandler.post(() -> {
            // A pause or an earlier result may have cleared scanning in the meantime; if so, this
            // frame's outcome is thrown away.
            if (!scanning) {
                return;
            }
            if (found != null) {
                // Cleared before the result is handed over, so no further frame is requested while
                // it is handled.
                scanning = false;
                handleResultText(found.getText());
            } else {
                requestFrame();
            }
        });
        return true;
    }

    /**
     * Turns the Y plane of a width x height frame 90 degrees clockwise into a height x width one.
     */
    private static byte[] rotateLuminanceClockwise(byte[] data, int width, int height) {
        // Only the Y plane is copied and any chroma bytes after it are dropped; input that is too
        // short yields an all-zero frame of the right size.
        byte[] turned = new byte[width * height];
        if (data.length < width * height) {
            return turned;
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) lands in row x, column height-1-y of the turned frame.
                // Example with width 4 and height 2: (0,0) goes to index 1, the top-right of a
                // 2-wide, 4-tall frame, and (3,1) goes to index 6.
                turned[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return turned;
    }
}
