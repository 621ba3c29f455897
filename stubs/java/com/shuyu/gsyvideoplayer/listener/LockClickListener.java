// Stand-in for GSYVideoPlayer's LockClickListener (GSYVideoPlayer is not served; see PLAN.md
// stand-in 6). Told when the full-screen lock button is toggled.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
