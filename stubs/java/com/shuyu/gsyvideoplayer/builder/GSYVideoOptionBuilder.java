// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (GSYVideoPlayer is not served by the package
// registries, and its players decode through Android-ABI native libraries; see PLAN.md stand-in 6).
// Collects the settings and hands them to a player in build. Touch, rotation, animation, seek,
// cache, audio-focus and progress-bar settings are kept here only: the stand-in player shows no
// picture, takes no gestures and plays no sound.
package com.shuyu.gsyvideoplayer.builder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Setters only store a value and return the builder for chaining. build hands the player just the
 * thumbnail (when set), the full-screen lock, start-after-prepared, the callback and setUp(url,
 * cacheWithPlay, title). The library's build also applies the rotation, touch, animation and seek
 * settings, so in this stub those setters have no effect on the player.
 */
public class GSYVideoOptionBuilder {
    private View thumbImageView;

    private boolean isTouchWiget = true;

    private boolean rotateViewAuto = true;

    private boolean lockLand;

    private boolean showFullAnimation = true;

    private boolean needLockFull;

    private boolean startAfterPrepared = true;

    private float seekRatio = 1;

    private String url;

    private boolean cacheWithPlay;

    private boolean releaseWhenLossAudio = true;

    private String videoTitle;

    private VideoAllCallBack videoAllCallBack;

    private Drawable bottomShowProgressDrawable;

    private Drawable bottomShowProgressThumbDrawable;

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        this.seekRatio = seekRatio;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        this.bottomShowProgressDrawable = drawable;
        this.bottomShowProgressThumbDrawable = thumb;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setNeedLockFull(needLockFull);
        player.setStartAfterPrepared(startAfterPrepared);
        player.setVideoAllCallBack(videoAllCallBack);
        player.setUp(url, cacheWithPlay, videoTitle);
    }
}
