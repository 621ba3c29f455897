/*
 * Shows a full-screen live stream with a rotate button and a control bar that hides itself. An
 * FfmpegPlayer is initialised on a worker thread from an RTSP URL built out of HWPuSDK's static
 * fields, while a TextureView listener supplies the drawing surface. The two sides meet through
 * the playbackStarted and surfaceReady flags, so whichever finishes second attaches the surface. A
 * VideoPtzPresenter applies a stream resolution at start, and releasePlayer restores the stream
 * settings on the close button or the back key. onResume restarts playback when the "isIpChange"
 * preference is set.
 */
package com.huawei.neteco.appclient.cloudsaas.camera;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.log.query.VideoPtzPresenter;
import com.huawei.sdt.ipcset.util2.NumberUtils;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.video.FfmpegPlayer;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.PercentView;
import com.huawei.sdt.ipcset.view.activity.BaseView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.huawei.neteco.appclient.cloudsaas.R;

public class IpcPreviewCommissionMainActivity extends IpcParentActivity implements View.OnClickListener, PercentView, View.OnTouchListener {
    /**
     * Set on the UI thread once the TextureView surface exists and cleared when it is destroyed.
     * markPlaybackStarted checks it before attaching.
     */
    private boolean surfaceReady;
    private TextureView previewView;
    private VideoPtzPresenter ipcController;
    private TextView statusText;
    private Surface previewSurface;
    private RelativeLayout controlsLayout;
    private boolean landscape;
    /**
     * Never reassigned, so the init/start/setSurface branches run, not the play(surface, url)
     * ones.
     */
    private boolean useLocalPlayer = true;
    /**
     * Set on the UI thread after init succeeds. Cleared by error code 106 and by an IP change in
     * onResume.
     */
    private boolean playbackStarted = false;
    /**
     * Bound to the thread that constructs the activity, which is the UI thread, so
     * hideControlsTask runs there.
     */
    private Handler uiHandler = new Handler();
    /**
     * An empty callback, passed on every FfmpegPlayer.getInstance call in this class.
     */
    private BaseView playerCallback = new BaseView() {
    };
    /**
     * Hides the control bar. It is posted 5000 ms after setup and again after each tap on the show
     * button.
     */
    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            try {
                IpcPreviewCommissionMainActivity.this.controlsLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.i("执行定是操作异常 :", e.getMessage());
            }

        }
    };

    private void initViews() {
        this.previewView = this.findViewById(R.id.surface_view);
        this.statusText = this.findViewById(2131363438);
        this.controlsLayout = (RelativeLayout)this.findView(2131363231);
        if (this.useLocalPlayer) {
            // Init and start run on a worker thread. A negative init result returns before
            // markPlaybackStarted, so playbackStarted stays false and the status text stays
            // visible.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(() -> {
                this.ipcController.applyStreamResolution();
                if (FfmpegPlayer.getInstance(this.playerCallback).init(this.buildRtspUrl()) < 0) {
                    return;
                }
                this.markPlaybackStarted();
                FfmpegPlayer.getInstance(this.playerCallback).start();
            });
        }

        this.findViewById(2131362588).setOnClickListener((view) -> {
            // The ^= flips landscape and passes the new value, so each click alternates between
            // the rotated and normal sizes.
            this.adjustPreviewSize(this.landscape ^= true);
        });
        this.findView(2131361959).setOnClickListener(this);
        this.findView(2131363437).setOnClickListener(this);
        // The controls hide 5 seconds after the screen opens.
        this.uiHandler.postDelayed(this.hideControlsTask, 5000L);
        this.setupSurfaceListener(this.previewView);
    }

    /**
     * Keeps a 3:2 frame sized from the screen width. For example, a 1080 px width gives 1080 x 720
     * unrotated. Rotated, the view is laid out 1620 x 1080 and turned 90 degrees, so its long side
     * runs down the screen.
     */
    private void adjustPreviewSize(boolean rotated) {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.previewView.getLayoutParams();
        if (rotated) {
            layoutParams.width = NumberUtils.doubleToInt(widthPixels / 0.6666666666666666);
            layoutParams.height = NumberUtils.longToInt(widthPixels);
        } else {
            layoutParams.width = NumberUtils.longToInt(widthPixels);
            layoutParams.height = NumberUtils.doubleToInt(widthPixels * 0.6666666666666666);
        }

        this.previewView.setLayoutParams(layoutParams);
        this.previewView.setRotation(rotated ? 90.0F : 0.0F);
    }

    private void setupSurfaceListener(final TextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
                // The status text stays up until markPlaybackStarted hides it.
                if (!IpcPreviewCommissionMainActivity.this.playbackStarted) {
                    IpcPreviewCommissionMainActivity.this.showView(IpcPreviewCommissionMainActivity.this.statusText);
                }

                // A new Surface is created on each availability and kept, so markPlaybackStarted
                // can attach it if init finishes later.
                IpcPreviewCommissionMainActivity.this.previewSurface = new Surface(textureView.getSurfaceTexture());
                if (IpcPreviewCommissionMainActivity.this.useLocalPlayer) {
                    IpcPreviewCommissionMainActivity.this.surfaceReady = true;
                    // If the player is already initialised, the surface is attached here;
                    // otherwise markPlaybackStarted attaches it. Both paths run on the UI thread,
                    // so the check and the set cannot interleave.
                    if (IpcPreviewCommissionMainActivity.this.playbackStarted) {
                        FfmpegPlayer.getInstance(IpcPreviewCommissionMainActivity.this.playerCallback).setSurface(IpcPreviewCommissionMainActivity.this.previewSurface);
                    }
                } else {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.submit(() -> {
                        FfmpegPlayer.getInstance(IpcPreviewCommissionMainActivity.this.playerCallback).play(IpcPreviewCommissionMainActivity.this.previewSurface, IpcPreviewCommissionMainActivity.this.buildRtspUrl());
                    });
                }

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (IpcPreviewCommissionMainActivity.this.useLocalPlayer) {
                    // Clearing surfaceReady keeps markPlaybackStarted from attaching a destroyed
                    // surface. This path uses stopPlay, whereas releasePlayer uses stop and
                    // freeEverything.
                    IpcPreviewCommissionMainActivity.this.surfaceReady = false;
                    FfmpegPlayer.getInstance(IpcPreviewCommissionMainActivity.this.playerCallback).stopPlay();
                } else {
                    FfmpegPlayer.getInstance(IpcPreviewCommissionMainActivity.this.playerCallback).stop();
                }

                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void markPlaybackStarted() {
        // Posted to the UI thread so the flag update, the surface check and the status hide are
        // ordered with the surface callbacks.
        this.runOnUiThread(() -> {
            this.playbackStarted = true;
            if (this.surfaceReady) {
                FfmpegPlayer.getInstance(this.playerCallback).setSurface(this.previewSurface);
            }
            this.statusText.setVisibility(View.GONE);
        });
    }

    @Override
    public void setPercent(final int code) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 106 clears playbackStarted, so the next available surface is not attached
                // and the status text shows again. Every code still shows the error dialog.
                if (code == 106) {
                    IpcPreviewCommissionMainActivity.this.playbackStarted = false;
                }

                DialogUtil.showLoginError(IpcPreviewCommissionMainActivity.this, code, IpcPreviewCommissionMainActivity.this.getResources().getString(2131821485));
            }
        });
    }

    public String buildRtspUrl() {
        return "rtsp://" + HWPuSDK.username + ":" + HWPuSDK.password + "@" + HWPuSDK.ipAddress + ":" + HWPuSDK.port + "/LiveMedia/" + HWPuSDK.channel + "/" + HWPuSDK.streamChannel;
    }

    protected void releasePlayer() {
        // Local mode stops and frees the player. The presenter then restores stream settings and
        // is detached and nulled, so a second call skips that part.
        if (this.useLocalPlayer) {
            FfmpegPlayer.getInstance(this.playerCallback).stop();
            FfmpegPlayer.getInstance(this.playerCallback).freeEverything();
        }

        if (this.ipcController != null) {
            this.ipcController.restoreStreamSettings();
            this.ipcController.detachView();
            this.ipcController = null;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131361959) {
            this.releasePlayer();
            this.finish();
        } else if (view.getId() == 2131363437) {
            // Removing the pending hide first keeps a single timer, so the bar stays for 5 seconds
            // after the latest tap.
            this.uiHandler.removeCallbacks(this.hideControlsTask);
            this.controlsLayout.setVisibility(View.VISIBLE);
            this.uiHandler.postDelayed(this.hideControlsTask, 5000L);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 removes the title bar and flag 1024 makes the window full screen.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(2131558526);
        this.ipcController = new VideoPtzPresenter(this);
        // Resolution is applied on a worker thread before initViews. In local mode, initViews
        // queues another applyStreamResolution call ahead of player init.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            this.ipcController.applyStreamResolution();
        });
        this.initViews();
        // Starts with unrotated framing, matching landscape's initial false.
        this.adjustPreviewSize(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key (code 4) releases the player before finishing.
        if (keyCode == 4) {
            this.releasePlayer();
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when "isIpChange" is true. The flag is cleared so this happens once,
        // playbackStarted is reset so a new surface waits, and the player is re-initialised from
        // the current HWPuSDK fields.
        if (PreferenceUtil.getBoolean2(this, "isIpChange", false) && this.useLocalPlayer) {
            this.playbackStarted = false;
            PreferenceUtil.putBoolean(this, "isIpChange", false);
            this.showView(this.statusText);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(() -> {
                if (FfmpegPlayer.getInstance(this.playerCallback).init(this.buildRtspUrl()) < 0) {
                    return;
                }
                this.markPlaybackStarted();
                FfmpegPlayer.getInstance(this.playerCallback).start();
            });
        }

    }
}
