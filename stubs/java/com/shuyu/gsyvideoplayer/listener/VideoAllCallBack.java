// Stand-in for GSYVideoPlayer's VideoAllCallBack (GSYVideoPlayer is not served; see PLAN.md
// stand-in 6). Holds only the two playback events the app listens to.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /**
     * The stream is ready; objects holds the title and the player view.
     */
    void onPrepared(String url, Object... objects);

    /**
     * The stream could not be played; objects holds the title and the player view.
     */
    void onPlayError(String url, Object... objects);
}
