// Stand-in for GSYVideoPlayer's GSYVideoManager (GSYVideoPlayer is not served by the package
// registries, and its players decode through Android-ABI native libraries; see PLAN.md stand-in 6).
// The one manager keeps the player options and the player that is preparing or playing;
// releaseAllVideos stops that player.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private final List<VideoOptionModel> optionModelList = new ArrayList<>();

    private StandardGSYVideoPlayer listener;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * Stops the current player, which returns to its normal (not started) state.
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        StandardGSYVideoPlayer player = manager.listener;
        manager.listener = null;
        if (player != null) {
            player.onCompletion();
        }
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList.clear();
        if (optionModelList != null) {
            this.optionModelList.addAll(optionModelList);
        }
    }

    /**
     * The player that started last; an earlier one is stopped, as only one plays at a time.
     */
    public void setListener(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = listener;
        listener = player;
        if (previous != null && previous != player) {
            previous.onCompletion();
        }
    }

    public StandardGSYVideoPlayer listener() {
        return listener;
    }
}
