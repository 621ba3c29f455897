// Stand-in for GSYVideoPlayer's GSYSampleCallBack (GSYVideoPlayer is not served; see PLAN.md
// stand-in 6): a VideoAllCallBack whose methods do nothing, to be overridden where needed.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
