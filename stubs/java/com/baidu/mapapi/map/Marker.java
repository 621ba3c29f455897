/*
 * Stand-in for the Baidu Map SDK's Marker (the SDK is not served by any Maven registry and its
 * renderer needs Android-only native libraries): an icon at a position, drawn with its bottom
 * center on the position.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final BaiduMap map;

    /**
     * Fixed once the marker is made, while the SDK's Marker can be moved with setPosition.
     */
    private final LatLng position;

    private final String title;

    private final int zIndex;

    private BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, String title, int zIndex) {
        this.map = map;
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("marker icon can not be null");
        }
        this.icon = icon;
        map.onMarkerChanged();
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    int getZIndex() {
        return zIndex;
    }

    /**
     * Puts the marker above the others, so it is the first to take a tap.
     */
    public void setToTop() {
        map.bringToTop(this);
    }
}
