/*
 * Shows a frame animation as an ImageView's background: any view animation on it is cleared first,
 * then the drawable is started.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public class AnimationHelper {
    public static void playAnimation(ImageView left, AnimationDrawable animation) {
        // 移除上次的动画
        left.clearAnimation();
        left.setBackgroundDrawable(animation);
        if (!animation.isRunning()) {
            animation.stop();
        }
        animation.start();
    }
}
