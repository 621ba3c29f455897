/*
 * Stand-in for the Baidu Map SDK's InfoWindow (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries): a view shown over the map at a position, its
 * bottom center yOffset pixels below the position (negative is above).
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View view;

    private final LatLng position;

    private final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    View getView() {
        return view;
    }

    LatLng getPosition() {
        return position;
    }

    int getYOffset() {
        return yOffset;
    }
}
