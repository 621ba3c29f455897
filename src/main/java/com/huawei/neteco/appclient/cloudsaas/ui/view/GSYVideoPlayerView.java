package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The camera live-view player of VideoPlayerActivity. The (Context) constructor is also used for
 * the full-screen copy of the player.
 */
public class GSYVideoPlayerView extends StandardGSYVideoPlayer {
    public GSYVideoPlayerView(Context context) {
        super(context);
    }

    public GSYVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Continues a paused stream; the caller checks first that the player is paused.
     */
    public void resumePlayback() {
        onVideoResume();
    }
}
