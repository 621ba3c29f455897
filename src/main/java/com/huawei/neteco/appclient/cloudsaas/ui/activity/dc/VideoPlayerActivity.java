/*
 * Plays a camera's live RTSP stream with the GSYVideoPlayer library. initViews reads the
 * CameraInfo extra, installs FFmpeg option models on the shared GSYVideoManager, and builds the
 * player from createVideoOption, whose URL comes from getPlayUrl. Screen rotation stays off until
 * the stream is prepared. After that, the fullscreen, back and lock controls drive it through one
 * OrientationUtils instance. The lifecycle methods pause the stream on stop, resume it when
 * paused, and release every video and the rotation listener on destroy.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.dc;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.view.GSYVideoPlayerView;
import com.huawei.sdk.HWPuSDK;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {
    private GSYVideoPlayerView playerView;
    private OrientationUtils orientationUtils;
    private CameraInfo cameraInfo;
    private Disposable disposable;

    @Override
    protected int getContainerId() {
        return R.id.content_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // Playback starts here, which needs playerView already assigned by initViews; if this hook
        // ran first it would throw NullPointerException.
        playerView.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first rotates to portrait and is consumed, so only a second back in
        // portrait leaves. Clearing the callbacks before leaving keeps onPrepared and onPlayError
        // from acting on the closing activity.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();
            return;
        }
        playerView.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerView.onConfigurationChanged(this, newConfig, orientationUtils, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video the singleton manager holds, not only this player, then detaches
        // the orientation listener from this activity.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 5: paused
        if (playerView.getCurrentState() == 5) {
            playerView.resumePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing on stop keeps the stream from running in the background; onResume continues it
        // only from that paused state.
        playerView.onVideoPause();
    }

    @Override
    protected void initViews() {
        playerView = findViewById(R.id.video_player);
        orientationUtils = new OrientationUtils(this, playerView);
        // Rotation is enabled later by the video callback.
        orientationUtils.setEnable(false);
        Intent intent = getIntent();
        // A missing or non-CameraInfo extra leaves cameraInfo null, so the user gets an error
        // toast and the activity finishes without building the player.
        if (intent != null) {
            Serializable extra = intent.getSerializableExtra("cameraInfo");
            if (extra instanceof CameraInfo) {
                cameraInfo = (CameraInfo) extra;
            }
            if (cameraInfo == null) {
                MessageUtils.showCenterToast(getString(R.string.fus_get_name_error));
                finish();
                return;
            }
        }
        // Set the FFmpeg parameters of GSYVideo. For details about the parameters,
        // see the ffmpeg documentation.
        List<VideoOptionModel> options = new ArrayList<>();
        options.add(new VideoOptionModel(1,
                "rtsp_transport", "tcp"));
        options.add(new VideoOptionModel(1,
                "rtsp_flags", "prefer_tcp"));
        options.add(new VideoOptionModel(1,
                "allowed_media_types", "video"));
        options.add(new VideoOptionModel(1,
                "timeout", 20000));
        options.add(new VideoOptionModel(1,
                "buffer_size", 1316));
        options.add(new VideoOptionModel(1,
                "infbuf", 1));
        options.add(new VideoOptionModel(1,
                "analyzemaxduration", 100));
        options.add(new VideoOptionModel(1,
                "probesize", 10240));
        options.add(new VideoOptionModel(1,
                "flush_packets", 1));
        options.add(new VideoOptionModel(4,
                "packet-buffering", 0));
        GSYVideoManager.instance().setOptionModelList(options);
        // Building reads cameraInfo for the title, so it must come after the extra check above.
        createVideoOption().build(playerView);
    }

    @Override
    protected void initListeners() {
        playerView.getBackButton().setOnClickListener(view -> VideoPlayerActivity.this.onBackPressed());
        // Fullscreen rotates through OrientationUtils before opening the full-screen window;
        // coming back from full screen rotates back the same way.
        playerView.getFullscreenButton().setOnClickListener(view -> {
            // Full-screen display
            orientationUtils.resolveByClick();
            playerView.startWindowFullscreen(VideoPlayerActivity.this, false, false);
        });
        playerView.setBackFromFullScreenListener(view -> {
            // Return to normal screen
            orientationUtils.resolveByClick();
        });
        playerView.setLockClickListener((view, lock) -> {
            // Rotation is off while the player is locked
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        });
    }

    /**
     * Builds the player configuration. The title falls back to an empty string when the camera
     * name is empty, and the progress bar drawables are cleared with nulls.
     */
    private GSYVideoOptionBuilder createVideoOption() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.default_img);
        return new GSYVideoOptionBuilder()
                // Thumbnail widget
                .setThumbImageView(imageView)
                // No touch gestures on the player
                .setIsTouchWiget(false)
                // No automatic screen rotation
                .setRotateViewAuto(false)
                .setLockLand(false)
                // No full-screen animation
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                // Start playing once prepared
                .setStartAfterPrepared(true)
                .setSeekRatio(1)
                .setUrl(getPlayUrl())
                // No local cache while playing
                .setCacheWithPlay(false)
                // Release the player when audio focus is lost
                .setReleaseWhenLossAudio(true)
                // Video title
                .setVideoTitle(StringUtils.isEmpty(cameraInfo.getName()) ? "" : cameraInfo.getName())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Turns on the rotation that initViews disabled, now that the stream has
                        // been prepared.
                        orientationUtils.setEnable(true);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        // Waits 200 ms and checks the state again, so the toast shows only if the
                        // player is still in error by then.
                        playerView.postDelayed(() -> {
                            // 7: error
                            if (playerView.getCurrentState() == 7) {
                                MessageUtils.showCenterToast(getString(R.string.fus_video_load_error));
                            }
                        }, 200);
                    }
                }).setBottomShowProgressBarDrawable(null, null);
    }

    public String getPlayUrl() {
        return "rtsp://" + HWPuSDK.username + ":"
                + HWPuSDK.password + "@" + HWPuSDK.ipAddress
                + ":" + HWPuSDK.port + "/LiveMedia/" + HWPuSDK.channel + "/" + HWPuSDK.streamChannel;
    }
}
