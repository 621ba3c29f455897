/*
 * Stand-in for the Baidu Map SDK's OverlayOptions (the SDK is not served by any Maven registry and
 * its renderer needs Android-only native libraries): describes an overlay for BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    abstract Overlay createOverlay(BaiduMap map);
}
