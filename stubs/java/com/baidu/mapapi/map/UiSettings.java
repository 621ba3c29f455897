/*
 * Stand-in for the Baidu Map SDK's UiSettings (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries). The stand-in has no gestures or compass, so the
 * flags are only kept.
 */
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean rotateGesturesEnabled = true;

    private boolean compassEnabled = true;

    private boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
