// Stand-in for GSYVideoPlayer's OrientationUtils (GSYVideoPlayer is not served by the package
// registries, and its players decode through Android-ABI native libraries; see PLAN.md stand-in 6).
// Turns the activity between portrait and landscape: on request (resolveByClick) and, while
// enabled, when the orientation sensor reports the device turned. After a request the sensor is
// ignored until the device is held the requested way.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;

    private final OrientationEventListener orientationEventListener;

    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private boolean clicked;

    /**
     * The player is not needed here: the stand-in player has no icons that follow the rotation.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onSensorRotation(rotation);
            }
        };
        orientationEventListener.enable();
    }

    private void onSensorRotation(int rotation) {
        int sensorType;
        if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
            sensorType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation >= 230 && rotation <= 310) {
            sensorType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            // Readings from 31 to 229 degrees are dropped here, so reverse landscape is never
            // requested; the library's OrientationUtils also turns to reverse landscape for part
            // of that range.
            return;
        }
        if (clicked) {
            if (sensorType == screenType) {
                clicked = false;
            }
            return;
        }
        if (sensorType != screenType) {
            screenType = sensorType;
            activity.setRequestedOrientation(screenType);
        }
    }

    public void setEnable(boolean enable) {
        if (enable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    /**
     * Turns portrait to landscape and landscape to portrait.
     */
    public void resolveByClick() {
        clicked = true;
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        orientationEventListener.disable();
    }
}
