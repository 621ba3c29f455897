/*
 * Extends the capture screen with three more ways to get an ESN: an in-place text panel, a
 * hand-off to EsnInputActivity, or decoding a QR code from a gallery image. Success finishes with
 * RESULT_OK and the text in an "esn" extra. Back with the panel hidden gives RESULT_CANCELED, and
 * code 10003 with a "notInput" extra reports that the caller forbade manual entry. Gallery images
 * are resolved to a file path and decoded on a worker thread, and the outcome is posted to the
 * main thread through the handler made in onCreate. Flash changes come from the bottom button and
 * from viewfinder touches, and both act on a camera fetched lazily.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity that displays a real-time ESN input, scanner, and album selector.
 *
 */
public class EsnCaptureActivity extends CaptureActivity implements TextView.OnEditorActionListener {
    private static final String TAG = "EsnCaptureActivity";

    /**
     * Request code for the gallery picker; onActivityResult routes on it.
     */
    private static final int ALBUM_TYPE = 65301;

    /**
     * Request code for EsnInputActivity, whose "esn" extra is read back in onActivityResult.
     */
    private static final int INPUT_TYPE = 65302;

    /**
     * Passed to setImeOptions; it equals EditorInfo.IME_ACTION_SEARCH, which is one of the actions
     * onEditorAction accepts.
     */
    private static final int ESN_INPUT_LAYOUT_TYPE = 3;

    /**
     * Target edge in pixels for downsampling gallery images before decoding, used for both width
     * and height.
     */
    private static final int SIZE = 200;

    /**
     * Factor used both to halve the image size and to double the sample size in
     * calculateInSampleSize.
     */
    private static final int IMAGE_SIZE_DIVIDE = 2;

    /**
     * Set once in onCreate from FEATURE_CAMERA_FLASH; both flash methods show a toast and return
     * while it is false.
     */
    private boolean hasFlash = false; // 判断设备是否支持闪光灯，默认为不支持

    private TextView inputButton; // 底部输入按钮

    private TextView cancelButton; // 底部取消按钮

    private TextView flashButton; // 底部闪光灯按钮

    private TextView albumButton; // 底部从相册选取按钮

    /**
     * Animated out by openManualInput and made visible again when EsnInputActivity returns data.
     */
    private FrameLayout inputPanel; // 输入面板外框

    /**
     * Starts GONE; its visibility decides whether confirmInput and onBackPressed act on the
     * in-place entry.
     */
    private LinearLayout scanPanel; // 扫描面板

    private EditText esnEditText;

    private TextView closeInputButton;

    private Button confirmButton;

    private ImageView backButton;

    private Animation enterAnimation;

    private Animation exitAnimation;

    /**
     * Created on the main thread in onCreate so the decoding worker in scanImageFromUri can post
     * UI work to it.
     */
    private Handler handler;

    private InputMethodManager inputMethodManager;

    /**
     * Shown while a gallery image is decoded and dismissed by the callback that the worker posts.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Taken from the camera controller on the first flash change and reused afterwards.
     */
    private Camera camera = null;

    /**
     * Only toggleFlash reads or flips this; setFlashLight leaves it unchanged.
     */
    private boolean flashOn = false; // 闪光灯开关状态

    // 从相册返回的Uri中取得图片路径并识别二维码
    private void scanImageFromUri(Uri uri) {
        // The dialog cannot be cancelled, so it stays until the posted callback dismisses it.
        progressDialog = new ProgressDialog(this, 2131886923);
        progressDialog.setMessage("\u6b63\u5728\u626b\u63cf...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The content query and the decoding run off the main thread; only the dialog and result
        // handling are posted back.
        new Thread(() -> {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks the media provider for the DATA column, which holds a file path; photoPath
            // stays null if the cursor is null or empty or lacks the column.
            Cursor cursor = EsnCaptureActivity.this.getContentResolver().query(uri, proj, null, null, null);
            String photoPath = null;
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        photoPath = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closed in finally so that a failed read does not leak the cursor.
                    cursor.close();
                }
            }

            // A null path makes decodeQrFromFile return null, which leads to the failure dialog.
            final Result res = decodeQrFromFile(photoPath);

            // Posted with a one-second delay, so the progress dialog stays up one more second
            // after decoding finishes.
            handler.postDelayed(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (res == null) {
                    // On failure an alert is shown whose positive button is handled by
                    // ScanFailureListener; on success the decoded text goes to handleResultText.
                    new AlertDialog.Builder(EsnCaptureActivity.this).setTitle(2131821614)
                            .setMessage(2131821527)
                            .setPositiveButton(2131821448, new ScanFailureListener(EsnCaptureActivity.this)).create().show();
                } else {
                    handleResultText(res.getText());
                }
            }, 1000L);
        }).start();
    }

    // 展出扫描面板动画时
    private void revealScanPanel() {
        // The listener is replaced on each call; the scan panel is made visible when the animation
        // played on albumButton ends.
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanPanel.setVisibility(View.VISIBLE);
            }
        });
        albumButton.startAnimation(enterAnimation);
    }

    /**
     * Returns a power of two by which to shrink the image, using outHeight and outWidth from a
     * bounds-only decode; an image no larger than the request keeps 1. Starting at 1, it doubles
     * while half the height and half the width, each divided by the current value, stay at or
     * above the request. Example: for 1600 by 1200 with 200 requested, the halves are 800 and 600;
     * the value goes 1, 2, 4, then stops because 600/4 = 150 is below 200, so the image decodes at
     * 400 by 300.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqWidth || width > reqHeight) {
            final int halfHeight = height / IMAGE_SIZE_DIVIDE;
            final int halfWidth = width / IMAGE_SIZE_DIVIDE;

            while ((halfHeight / inSampleSize) >= reqWidth && (halfWidth / inSampleSize) >= reqHeight) {
                inSampleSize *= IMAGE_SIZE_DIVIDE;
            }
        }
        return inSampleSize;
    }

    /**
     * Result code 10003 sets this outcome apart from RESULT_CANCELED (back) and RESULT_OK (an
     * ESN).
     */
    private void finishWithNotInput() {
        Intent intent = new Intent();
        intent.putExtra("notInput", "notInput");
        setResult(10003, intent);
        finish();
    }

    /**
     * Hides each bottom button whose flag in the launching intent is non-zero; a missing extra
     * defaults to 0, so that button stays visible.
     */
    private void hideUnavailableButtons() {
        // 输入按钮是否隐藏。0为显示，1为隐藏。
        Intent intent = getIntent();
        int inputOpereat = intent.getIntExtra("inputUnable", 0);
        int flashOpereat = intent.getIntExtra("lightUnable", 0);
        int albunOpereat = intent.getIntExtra("albumUnable", 0);
        int cancelOpereat = intent.getIntExtra("cancleUnable", 0);
        if (inputOpereat != 0) {
            inputButton.setVisibility(View.GONE);
        }

        if (flashOpereat != 0) {
            flashButton.setVisibility(View.GONE);
        }

        if (albunOpereat != 0) {
            albumButton.setVisibility(View.GONE);
        }

        if (cancelOpereat != 0) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onCreate has looked up the views, because every listener is attached to a
     * field set there.
     */
    private void setupListeners() {
        esnEditText.setOnEditorActionListener(this);
        inputButton.setOnClickListener(v -> {

            // 根据Intent里的参数判断是否可以用户自行输入
            Intent intent = getIntent();
            // notInput takes precedence: when it is set, the activity finishes at once without
            // showing any input UI.
            boolean notInput = intent.getBooleanExtra("notInput", false);
            if (notInput) {
                finishWithNotInput();
            } else {

                // 根据Intent里的参数判断是否使用自带的ESN输入Activity
                boolean use_defualt_esn_activity = intent.getBooleanExtra("use_defualt_esn_activity", false);
                // When the default screen is not used, the panel is shown at once, and
                // revealScanPanel's listener sets it visible again when its animation ends.
                if (use_defualt_esn_activity) {
                    openManualInput();
                } else {
                    revealScanPanel();
                    scanPanel.setVisibility(View.VISIBLE);
                }
            }
        });

        closeInputButton.setOnClickListener(v -> {
            // Passing false skips the empty check and, after the exit animation, finishes without
            // returning an ESN.
            confirmInput(false);
            inputMethodManager.hideSoftInputFromWindow(esnEditText.getWindowToken(), 0);
        });

        backButton.setOnClickListener(v -> EsnCaptureActivity.this.onBackPressed());

        albumButton.setOnClickListener(v -> {
            // The picked image comes back in onActivityResult under ALBUM_TYPE.
            Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            EsnCaptureActivity.this.startActivityForResult(intent1, ALBUM_TYPE);
        });

        flashButton.setOnClickListener(v -> toggleFlash());

        cancelButton.setOnClickListener(v -> EsnCaptureActivity.this.onBackPressed());

        confirmButton.setOnClickListener(v -> confirmInput(true));
    }

    /**
     * Does nothing unless the in-place panel is visible, so editor actions or clicks while it is
     * hidden are ignored. With isSetESN true, empty text only shows a toast. Otherwise the panel
     * slides out, and when the animation ends the text is returned as the ESN or the activity
     * simply finishes.
     */
    private void confirmInput(final boolean isSetESN) {
        if (scanPanel.getVisibility() != View.VISIBLE) {
            return;
        }

        // Captured before the animation, so the value returned is the text shown at confirm time.
        final String esn = esnEditText.getText().toString();
        if (esn.equals("") && isSetESN) {
            MessageUtils.showToast(getString(2131820947));
            return;
        }

        // Set on every call because exitAnimation is shared with openManualInput, which installs
        // its own listener.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanPanel.setVisibility(View.GONE);

                if (isSetESN) {
                    returnEsn(esn);
                } else {
                    EsnCaptureActivity.this.finish();
                }
            }
        });
        scanPanel.startAnimation(exitAnimation);

        // The keyboard is hidden right away, not after the animation.
        inputMethodManager.hideSoftInputFromWindow(esnEditText.getWindowToken(), 0);
    }

    /**
     * 打开ESN输入页面。
     */
    private void openManualInput() {
        // EsnInputActivity is launched only when the input panel's exit animation ends, and it
        // uses the same slide transitions.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivityForResult(new Intent(EsnCaptureActivity.this, EsnInputActivity.class), INPUT_TYPE);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        });
        inputPanel.startAnimation(exitAnimation);

    }

    /**
     * Shared end point for the in-place panel and for the result returned by EsnInputActivity.
     */
    private void returnEsn(String esn) {
        Intent intent = new Intent();
        intent.putExtra("esn", esn);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 打开或关闭闪光灯
     */
    protected void toggleFlash() {
        // Without a flash, a toast is shown and flashOn keeps its value.
        if (!hasFlash) {
            MessageUtils.showToast(getString(2131821442));
            return;
        }
        // When on, this sets FLASH_MODE_OFF. When off, it requests FLASH_MODE_TORCH, and if
        // getting or configuring the camera throws, it shows a toast and leaves flashOn unchanged.
        if (flashOn) {
            if (camera == null) {
                // Fetched from the controller the first time and cached in the field for later
                // calls.
                camera = getCameraController().getCamera();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            flashButton.setText(2131820866);
            flashOn = !flashOn;
        } else {
            try {
                if (camera == null) {
                    camera = getCameraController().getCamera();
                }
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);

                flashButton.setText(2131820866);
                flashOn = !flashOn;
            } catch (Exception exception) {
                MessageUtils.showToast(getString(2131821442));
            }

        }
    }

    /**
     * 识别指定路径图片中的二维码，读取前按尺寸压缩图片
     */
    protected Result decodeQrFromFile(String photoPath) {
        // A null or empty path, such as when the media query found no DATA column, gives null.
        if (TextUtils.isEmpty(photoPath)) {
            return null;
        }
        // TRY_HARDER makes ZXing search the still image more thoroughly; CHARACTER_SET selects
        // UTF-8 for decoding byte-mode text.
        Map<DecodeHintType, Object> hints = new ConcurrentHashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null; the reassignment below replaces that null.
        opts.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, opts); // 读取图片信息
        opts.inSampleSize = calculateInSampleSize(opts, SIZE, SIZE); // 计算缩放比
        opts.inJustDecodeBounds = false;

        // The second pass decodes pixels at the reduced size; a file that BitmapFactory cannot
        // read gives null and so a null result.
        bitmap = BitmapFactory.decodeFile(photoPath, opts); // 使用计算出来的缩放比重新读取

        if (bitmap == null) {
            return null;
        }
        // Copies the ARGB pixels row by row, with a stride equal to the width, into the array that
        // ZXing wraps as a luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer is tried first; if it finds nothing, the same source is retried with
        // GlobalHistogramBinarizer, and null is returned only when both fail.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader1 = new MultiFormatReader();
        Result res = null;
        try {
            res = reader1.decode(bitmap1, hints);
        } catch (NotFoundException e1) {
            LogManager.info(TAG, "scanningImage HybridBinarizer Exception.");
        }
        if (res == null) {
            try {
                res = reader1.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            } catch (NotFoundException e2) {
                LogManager.info(TAG, "scanningImage GlobalHistogramBinarizer Exception.");
            }
        }
        return res;
    }

    /**
     * 打开或关闭闪光灯
     */
    protected void setFlashLight(boolean isOpen) {
        // Driven by the viewfinder's touch callback, this sets the requested state instead of
        // flipping it; it neither reads nor updates flashOn or the button text.
        if (!hasFlash) {
            MessageUtils.showToast(getString(2131821442));
            return;
        }
        if (!isOpen) {
            if (camera == null) {
                camera = getCameraController().getCamera();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } else {
            try {
                if (camera == null) {
                    camera = getCameraController().getCamera();
                }
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            } catch (Exception exception) {
                MessageUtils.showToast(getString(2131821442));
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * The layout must contain every id that onCreate looks up, or those fields stay null.
     */
    @Override
    protected void initContentView() {
        setContentView(2131558490);
        ViewInsetHelper.applyTo(findViewById(R.id.root_view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, for example when the picker or the input screen is dismissed, is ignored
        // and the scanner stays open.
        if (requestCode == ALBUM_TYPE) {
            if (null == data) {
                return;
            }
            // 获取图片存储路径
            Uri uri = data.getData();
            scanImageFromUri(uri); // 开始对图像资源进行解析

        } else if (requestCode == INPUT_TYPE) {
            if (null == data) {
                return;
            }
            // Shown again because openManualInput slid it out before launching the input screen.
            inputPanel.setVisibility(View.VISIBLE);
            String esn = data.getStringExtra("esn");
            // An empty ESN does not finish the activity, so the user stays on the scanner.
            if (!TextUtils.isEmpty(esn)) {
                returnEsn(esn);
            }

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(esnEditText.getWindowToken(), 0);
            }

        }
    }

    /**
     * Back first closes an open in-place panel, which then finishes through confirmInput(false);
     * with the panel hidden, the activity finishes with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (scanPanel.getVisibility() == View.VISIBLE) {
            confirmInput(false);
            inputMethodManager.hideSoftInputFromWindow(esnEditText.getWindowToken(), 0);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // 取得WIDGET
        inputButton = findViewById(R.id.editBottomButton);
        cancelButton = findViewById(R.id.cancelBottomButton);
        flashButton = findViewById(R.id.flashBottomButton);
        albumButton = findViewById(R.id.albumBottomButton);
        inputPanel = findViewById(R.id.input_panel);
        scanPanel = findViewById(R.id.scan_panel);
        esnEditText = findViewById(R.id.esn_text_input);
        closeInputButton = findViewById(R.id.close_input_button);
        confirmButton = findViewById(R.id.confirm_button);
        backButton = findViewById(R.id.capture_imageview_back);

        // Runs after the lookups above because it changes the button fields.
        hideUnavailableButtons();


        esnEditText.setImeOptions(ESN_INPUT_LAYOUT_TYPE);

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Starts hidden; confirmInput and onBackPressed both test this visibility.
        scanPanel.setVisibility(View.GONE);

        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);


        setupListeners();

        // 主线程内创建，且为内部类使用
        handler = new Handler();
    }

    /**
     * Search, Done, Next or a released hardware Enter key confirms with the empty check; returning
     * true consumes every editor action, including ones not matched.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_NEXT
            || ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)
            && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            confirmInput(true);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on every resume; each viewfinder touch sets the torch to the touched state
        // and then redraws the frame area.
        getViewfinderView().setOnFlashLightStateChangeListener(new ViewfinderView.FlashLightStateListener() {
            @Override
            public void onFlashLightStateChanged(boolean isOpen) {
                setFlashLight(isOpen);
                // 重新绘制扫描框区域
                getViewfinderView().postInvalidateFrame();
            }
        });
    }
}
